/*
 * Builds an API key for a parameter map. The keys are sorted by English collation and joined as
 * key=value pairs with "&". A debug or release secret, chosen by BaseConfig.debug, is appended,
 * and the result is MD5-hashed into lowercase hex. The bytes of that hex text are then
 * Base64-encoded.
 */
package com.solrino.utils;

import android.util.Base64;
import android.util.Log;

import com.solrino.base.BaseConfig;

import java.security.MessageDigest;
import java.text.CollationKey;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * API的key的生产算法
 */
public class ApiKeyUtils
{
	/**
	 * 对一段字符串进行md5编码
	 * @param message
	 * @return
	 */
	public static String md5(String message) {
		// An empty string is returned if hashing throws.
		String md5str = "";
		try {
			//1 创建一个提供信息摘要算法的对象，初始化为md5算法对象
			MessageDigest md = MessageDigest.getInstance("MD5");      
			//2 将消息变成byte数组
			byte[] input = message.getBytes();
			//3 计算后获得字节数组
			byte[] buff = md.digest(input);
			//4 把数组每一字节(一个字节占八位)换成16进制连成md5字符串
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < buff.length; i++) {
				int tempInt = buff[i] & 0xff;

				// Pads single-digit bytes, so 0x0a becomes "0a" and the hex string is always 32
				// characters.
				if(tempInt <= 0xf)
					buffer.append("0");
				buffer.append(Integer.toHexString(tempInt));
			}
			md5str =buffer.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return md5str;
	}
	
	/** 
	 * 根据api的要求，生成API_KEY 
	 * @param params
	 * 
	 * @return
	 */  
	public static String getApiKey( 
			TreeMap<String, Object> params) {  
		String apiKey = "";
		String source = getSource(params);
		String object = BaseConfig.debug ? "YOUR_DEBUG_API_SECRET" : "YOUR_RELEASE_API_SECRET";
		Log.e("debug","debug:"+BaseConfig.debug);
		source += object;
		String md5str = md5( source );
		byte[] by = md5str.getBytes();
		// The 32 hex characters encode to 44 Base64 characters, and NO_WRAP keeps them on one
		// line.
		apiKey = Base64.encodeToString(by, Base64.NO_WRAP);
		return apiKey;
	}  

	private static String getSource(TreeMap<String, Object> params)
	{
		List<String> paramsList = new ArrayList<String>(params.keySet());

        // 使用比较器按英文字母排序
        Collections.sort(paramsList, new EnglishComparator());

        // 生成字符串
        StringBuilder strBuf = new StringBuilder();
        boolean firstParam = true;
        for (String name : paramsList)
        {

            // A separator is written before every parameter after the first unless its name is
            // empty; {b=2, a=1} gives "a=1&b=2".
            if (!firstParam && name != null && !"".equals(name))
            {
                strBuf.append("&");
            }

            firstParam = false;
            strBuf.append(name).append("=");
            // A null value still contributes "name=" with nothing after the equals sign.
            if (params.get(name) != null)
            {
                strBuf.append(params.get(name));
            }
        }
        
		return strBuf.toString();
	}
	
    private static class EnglishComparator implements Comparator<String>
    {

        private RuleBasedCollator collator;

        public EnglishComparator()
        {
            collator = (RuleBasedCollator) Collator.getInstance(Locale.ENGLISH);
        }

        @Override
        public int compare(String s1, String s2)
        {
            CollationKey c1, c2;
            c1 = collator.getCollationKey(s1);
            c2 = collator.getCollationKey(s2);
            // The collation keys are only used for their source strings, so this is the English
            // collator's ordering; it can differ from the TreeMap's, e.g. "a" before "B".
            return collator.compare(c1.getSourceString(), c2.getSourceString());
        }

    }
}
