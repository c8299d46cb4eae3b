/*
 * Static helpers that read and set the selection of RadioGroups, Spinners and CheckBoxes, switch a
 * view tree's enabled state, check that a form's fields are filled, and make a TextView fold to a
 * fixed number of lines. The methods keep no shared state and can be called in any order.
 * getRadioGroupCheck and setRadioGroupCheck(RadioGroup, int) use the same position numbering,
 * which counts only RadioButton children. checkFill relies on getAllChild to flatten the view tree
 * before it tests each field.
 */
package com.solrino.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrino.view.AllCheckChengeListener;
import com.solrino.view.LimitCountCheckChengeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * View相关的辅助类
 * 
 */
public class ViewUtils {
	
	/**
	 * Position counting only RadioButton children: every other child seen before the match is
	 * tallied in empty and subtracted. For children [TextView, RadioButton, RadioButton] with the
	 * last one checked, i is 2 and empty is 1, so the result is 1. Returns -1 when nothing is
	 * checked or the checked button is not a direct child.
	 */
	public static int getRadioGroupCheck(RadioGroup g){
		int empty = 0;
		for (int i = 0; i < g.getChildCount(); i++) {
			View child = g.getChildAt(i);
			if(child instanceof RadioButton){
				if(child.getId()==g.getCheckedRadioButtonId()){
					return i - empty;
				}
				
			}else{
				empty++;
			}
			
		}
		return -1;
	}
	
	public static Object getRadioGroupCheckByTag(RadioGroup g){
		// getCheckedRadioButtonId is -1 when nothing is checked, and findViewById then finds no
		// view, so null is returned.
		View view = g.findViewById(g.getCheckedRadioButtonId());
		if(view != null)
			return view.getTag();
		return null;
	}
	
	public static String getRadioGroupCheckByText(RadioGroup g){
		String rt = null;
		View view = g.findViewById(g.getCheckedRadioButtonId());
		// A checked but disabled button yields null, as if nothing were chosen.
		if(view != null&&view instanceof CompoundButton&&view.isEnabled()){
			CompoundButton cb = (CompoundButton) view;
			rt = cb.getText().toString();
		}
		return rt;
	}
	
	
	/**
	 * 通过text选中项
	 * @param g
	 * @param text 指定text为空表示清空选项
	 */
	public static void setRadioGroupCheck(RadioGroup g,String text){
		// A null text clears the current check instead of matching any button.
		if(text == null){
			RadioButton rb = (RadioButton) g.findViewById(g.getCheckedRadioButtonId());
			if(rb!=null)
				rb.setChecked(false);
			return;
		}
		for (int i = 0; i < g.getChildCount(); i++) {
			View child = g.getChildAt(i);
			if(child instanceof RadioButton){
				RadioButton rb = (RadioButton) child;
				// Every button with matching text is checked, and the group keeps only one
				// checked, so the last match wins.
				if(text.equals(rb.getText())){
					rb.setChecked(true);
				}
			}
			
		}
	}

	
	
	/**
	 * 选中RadioGroup中指定位置的横盒按钮
	 * @param g
	 * @param index 指定index为-1表示清空选项
	 */
	public static RadioButton setRadioGroupCheck(RadioGroup g, int index) {
		// Only -1 clears; any other index with no matching RadioButton returns null and leaves the
		// group unchanged.
		if(index == -1){
			RadioButton rb = (RadioButton) g.findViewById(g.getCheckedRadioButtonId());
			if(rb!=null)
				rb.setChecked(false);
			return null;
		}
			
		
		// radioIndex counts only RadioButton children, so index uses the same numbering as
		// getRadioGroupCheck.
		for (int i = 0,radioIndex = -1; i < g.getChildCount(); i++) {
			View child = g.getChildAt(i);
			if(child instanceof RadioButton){
				++radioIndex;
				if(radioIndex == index){
					RadioButton rb = (RadioButton) child;
					rb.setChecked(true);
					return rb;
				}
			}
		}
		return null;
	}
	
	/**
	 * Lets setChosePriority read and write the chosen flag of any item type without knowing how it
	 * is stored.
	 */
	public interface SetProperty<E>{
		boolean isChose(E e);
		void setChose(E e,boolean b);
	}
	
	/**
	 * 设置优先级选项,选中某项会同时选中所有更高优先级的项,取消选中某项会同时取消所有更低优先级的项
	 * @param priority 项与优先级的映射,键映射到的int值的值越大,优先级越低
	 * @param chose 当前操作的选择项
	 * @param sp 如何获取项的选中属性
	 */
	public static <E>  void setChosePriority(Map<E, Integer> priority,E chose,SetProperty<E> sp){
		// With priorities {A:0, B:1, C:2}, if B is now chosen then A (0 < 1) is set chosen, and if
		// B is now unchosen then C (2 > 1) is set unchosen. Items with the same priority as B are
		// left alone, and B itself is only read.
		Integer chosePri = priority.get(chose);
		boolean isChose = sp.isChose(chose);
		for (E i : priority.keySet()) {
			if(isChose){
				if(priority.get(i)<chosePri)sp.setChose(i, true);
			}else{
				if(priority.get(i)>chosePri)sp.setChose(i, false);
			}
		}
	}

	/**
	 * 初始化选项
	 * @param s
	 * @param items 可选项
	 * @param keys 初始化选中key，传空默认选中第一项
	 */
	public static void initSpinner(Spinner s,Object[] items,Object...keys) {
		// Keys are tried in order, and the first key equal to any item selects that item's first
		// index. Null keys are skipped, and when no key matches, position 0 is selected.
		if(keys==null||keys.length == 0){
			s.setSelection(0);
			return;
		}
		for(int i = 0;i<keys.length;i++){
			for(int ii = 0;ii<items.length;ii++){	
				if(keys[i]!=null&&keys[i].equals(items[ii])){
					s.setSelection(ii);
					return ;
				}
			}
		}
		s.setSelection(0);
	}
	
	/**
	 * 设置适配器
	 * @param c
	 * @param s
	 * @param keys list item
	 */
	public static void setSpinner(Context c,final Spinner s,List<String> keys){
		// Uses the platform dropdown layout, and the listener only makes the spinner visible on
		// every selection event.
		ArrayAdapter<String> aa= new ArrayAdapter<String>(c,
				android.R.layout.simple_spinner_dropdown_item,
				keys);
		s.setAdapter(aa);
		s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				parent.setVisibility(View.VISIBLE);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				parent.setVisibility(View.VISIBLE);

			}
		});
	}
	/**
	 * Same as the List overload but backed by an array.
	 */
	public static void setSpinner(Context c,final Spinner s,String[] keys){
		ArrayAdapter<String> aa= new ArrayAdapter<String>(c,
				android.R.layout.simple_spinner_dropdown_item,
				keys);
		s.setAdapter(aa);
		s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				parent.setVisibility(View.VISIBLE);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				parent.setVisibility(View.VISIBLE);

			}
		});

	}
	
	/**
	 * 设置适配器
	 * @param c
	 * @param s
	 * @param keys list item
	 */
	public static void setSpinner(Context c,final Spinner s,List<String> keys,final AdapterView.OnItemSelectedListener listener){
		ArrayAdapter<String> aa= new ArrayAdapter<String>(c,
				android.R.layout.simple_spinner_dropdown_item,
				keys);
		s.setAdapter(aa);
		s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The caller's listener runs first and is called on every event, so it must not be
				// null.
				listener.onItemSelected(parent, view, position, id);
				parent.setVisibility(View.VISIBLE);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				listener.onNothingSelected(parent);
				parent.setVisibility(View.VISIBLE);
			}
		});
	}
	 
	 public static void initRadioGroupByTag(RadioGroup g,String k){
		 // Selects the first direct RadioButton child whose tag text equals k; a null or empty k
		 // leaves the group unchanged.
		 if(TextUtils.isEmpty(k)) return;
		 for( int i = 0;i< g.getChildCount();i++){
			 View view = g.getChildAt(i) ;
			 if(view!=null&&view instanceof RadioButton&&k.equals(view.getTag().toString())){
				 ((RadioButton)view).setChecked(true);
				 return;
			 }
		 }
	 }
	 
	 /**
	  * Recurses into containers and calls setEnabled only on leaf views, so each ViewGroup keeps
	  * its own enabled flag.
	  */
	 public static void setEnable(View view,boolean b){
		 if(view instanceof ViewGroup){
			 for(int i = 0;i<((ViewGroup)view).getChildCount();i++) 
				 setEnable(((ViewGroup)view).getChildAt(i),b);
		 }else{
			 view.setEnabled(b);
		 }
	 }
	 
	 public static void initCheckBoxByTag(String str,CheckBox...box){
		 if(TextUtils.isEmpty(str)) return;
		 for( int i = 0;i< box.length;i++){
			 // Substring test: str "1,3" checks the boxes tagged "1" and "3". Boxes that do not
			 // match are not unchecked.
			 if(str.contains(box[i].getTag().toString()))
				 box[i].setChecked(true);
		 }
	 }
	 
	 
	 public static void initCheckBox(CheckBox[] cbs,int count,CheckBox all){
		 	// One listener instance is shared by all boxes and the optional all box; setClearLast
		 	// is applied before it is attached.
		 	LimitCountCheckChengeListener clistener = new LimitCountCheckChengeListener(cbs, count, all);
		 	clistener.setClearLast(true);
		 	if(all!=null)
				all.setOnCheckedChangeListener(clistener);
			for(CheckBox cb:cbs){
				cb.setOnCheckedChangeListener(clistener);
			}
	}
	 public static void initCheckBox(CheckBox[] cbs,CheckBox all){
		 	// Same wiring as above, using AllCheckChengeListener.
		 	AllCheckChengeListener clistener = new AllCheckChengeListener(cbs, all);
		 	if(all!=null)
				all.setOnCheckedChangeListener(clistener);
			for(CheckBox cb:cbs){
				cb.setOnCheckedChangeListener(clistener);
			}
	}
	 
	 public static boolean checkFill(View rootView){
		 View view ;
		 ArrayList<View> list = new ArrayList<View>();
		 getAllChild(list, rootView);
		 // Leaves are checked in depth-first order, and the first empty one stops the scan,
		 // showing its tag text as a toast. Any TextView subclass with empty text counts, as does
		 // a Spinner with no selected item or a RadioGroup with nothing checked.
		 for(int i = 0;i<list.size();i++){
			 view = list.get(i);
			 Object tag = view.getTag();
			 if(view instanceof TextView&&TextUtils.isEmpty(((TextView)view).getText())){
				 Prompt.showToast(tag==null?null:tag.toString());
				 return false;
			 }
			 if(view instanceof Spinner&&((Spinner)view).getSelectedItem()==null){
				 Prompt.showToast(tag==null?null:tag.toString());
				 return false;
			 }
			 if(view instanceof RadioGroup&&((RadioGroup)view).getCheckedRadioButtonId()==-1){
				 Prompt.showToast(tag==null?null:tag.toString());
				 return false;
			 }
		 }
		 return true;
	 }
	 
	 private static void getAllChild(List<View> list,View view){
		 // Spinner and RadioGroup are kept as single entries so checkFill tests their selection
		 // rather than their children; other ViewGroups are descended.
		 if(view instanceof Spinner||view instanceof RadioGroup||!(view instanceof ViewGroup)) {
			list.add(view);
			 return;
		 }
		 for(int i = 0;i<((ViewGroup)view).getChildCount();i++){
			 getAllChild(list,((ViewGroup)view).getChildAt(i));
		 }
	 }
	 
	 public static void setTextViewFold(final TextView tv,final View v,final int line){
	 	final int min = tv.getLineHeight()*line + tv.getPaddingTop() + tv.getPaddingBottom();
	 	tv.setMaxLines(line);
	 	tv.setHeight(min);
	 	// Runs on every layout pass, so max and the click wiring follow later text changes.
	 	tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	 		private int max ;
	 		
	 		private final View.OnClickListener l = new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Height equal to min means folded: it grows to max over 200 ms and turns the
					// indicator 0 to 180; otherwise it shrinks back.
					if(min==tv.getHeight()){
						PropertyAnimation.anim(tv, PropertyAnimation.PropertyInt.Height, min, max,200 );
						if(v!=null)
							PropertyAnimation.anim(v, PropertyAnimation.PropertyFloat.RotationX, 0f, 180f,200 );
					}else{
						PropertyAnimation.anim(tv, PropertyAnimation.PropertyInt.Height, max, min,200 );
						if(v!=null)
							PropertyAnimation.anim(v, PropertyAnimation.PropertyFloat.RotationX, 180f, 0f,200 );
					}
				}
			};
			@Override
			public void onGlobalLayout() {
				int curLine = tv.getLineCount();
				max = curLine*tv.getLineHeight() + tv.getPaddingTop() + tv.getPaddingBottom();
				// The click handler and indicator are attached only when the text has more lines
				// than the limit; otherwise they are removed and the indicator hidden.
				if(curLine>line){
					tv.setOnClickListener(l);
	    			if(v!=null){
	    				v.setVisibility(View.VISIBLE);
	    				v.setOnClickListener(l);
	    			}
	    		}else{
	    			tv.setOnClickListener(null);
	    			if(v!=null){
	    				v.setVisibility(View.GONE);
	    				v.setOnClickListener(null);
	    			}
	    		}
			}
		});
	 }

	public static void setTextMainThread(final TextView tv,final String text) {
		// Posting to the view's queue runs setText on the UI thread, so callers may be on any
		// thread.
		tv.post(new Runnable() {

			@Override
			public void run() {
				tv.setText(text);
			}
		});
	}
}
