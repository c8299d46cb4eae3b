/*
 * Holds one collected vehicle record as mutable fields with getters and setters, and marks carId
 * as the primary key for the xUtils database layer. The plate number drives that key: setNo stores
 * the plate in lower case and rebuilds carId from its character codes, while getNo returns it in
 * upper case. Because carId is derived, calling setNo after setCarId replaces any key that was set
 * by hand, so set the plate last when the key must follow it. The other fields are stored exactly
 * as given, except that getVin upper-cases its value when read.
 */
package com.solrino.goodcar.bean;

import android.annotation.SuppressLint;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 采集车辆详情
 */
@SuppressLint("DefaultLocale")
public class CollectCarInfo {
    /**
     * The xUtils layer uses this field as the row key, so records whose plates produce the same
     * digit string share one key.
     */
    @Id
    private String carId = ""; // 由车牌号转化的主键
    private int c_dealerid;
    /**
     * Starts at 1; it is the only int field here that does, since the others start at 0 or -1.
     */
    private int connect = 1;
    private String connectName; //联系人
    private String brandid = ""; // 品牌id
    private String seriesid = "";
    private String modeid = "";
    private String brand = "";
    private String series = "";
    private String mode = "";
    /**
     * Has no default, so it stays null until set, unlike brand and the other String fields that
     * start as "".
     */
    private String mileage; // 里程数
    /**
     * Stays -1 until setColor is called. cartype, province, transfer_count and apply_auth also
     * start at -1, whereas gearbox, feature and the remaining ints start at 0.
     */
    private int color = -1;
    private int gearbox;    // 变速器类型
    private int cartype = -1;
    /**
     * Kept in lower case by setNo; read it through getNo to get the upper-case form.
     */
    private String no = ""; // 车牌号
    private int province = -1;//省份id
    private int feature; //1 表示非表显非事故，2 表示表显或事故，3 非表显非事故且绿色号牌
    private String production_date;//出厂日期
    /**
     * Stored in whatever case setVin receives; only getVin converts it to upper case.
     */
    private String vin = ""; // 车架号
    private String start_time; // 发送验证时间点
    private String end_time; // 验证结束时间点
    private String return_time; // 返回结果时间
    private String final_result; // 最终车源验证结果
    private String src_id; // 来源
    private String return_number;
    private String return_result;
    private String return_id;
    private String regist_date; // 注册日期
    private String examine_expiredate;
    private String compulsory_insurance;
    private String collectTime; // 采集时间
    private int maintain_record;
    /**
     * Separate from transfer below: this field is a count that starts at -1, while transfer is a
     * 0/1 flag.
     */
    private int transfer_count = -1;
    private int accident_status;
    /**
     * Kept as text; this class never parses or checks it as a number.
     */
    private String price = "";
    private int transfer;    // 过户 0 否 1 是
    private int factory_quality_auth;//厂商质保资质认证
    private int dealer_quality_auth; //商品车资质认证
    private String apply_phototime; //资质申请完成时间
    private String custom_configs = ""; //自定义车款配置信息:[{"id":1, "price":10000}, {"id":2,"price":200000}]
    private String custom_configs_name = ""; //自定义车款配置显示信息:"标准配置(+X元),手动加强变速器(+Y元)"
    private int apply_auth = -1; //资质申请 0:未申请 1:不通过 2:通过 3:申请中 4:资质过期
    //图片列表，不用上传给服务器
    private String[] pictureUrl;
    private String qualityName;//厂商质保认证名称
    //行驶证图片链接，不用上传给服务器
    private String drivePic;
    /**
     * Stays false until setPublish(true) is called.
     */
    private boolean publish = false;

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getFinal_result() {
        return final_result;
    }

    public void setFinal_result(String final_result) {
        this.final_result = final_result;
    }

    public String getSrc_id() {
        return src_id;
    }

    public void setSrc_id(String src_id) {
        this.src_id = src_id;
    }

    public String getReturn_number() {
        return return_number;
    }

    public void setReturn_number(String return_number) {
        this.return_number = return_number;
    }

    public String getReturn_result() {
        return return_result;
    }

    public void setReturn_result(String return_result) {
        this.return_result = return_result;
    }

    public String getReturn_id() {
        return return_id;
    }

    public void setReturn_id(String return_id) {
        this.return_id = return_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getReturn_time() {
        return return_time;
    }

    public void setReturn_time(String return_time) {
        this.return_time = return_time;
    }

    public int getFeature() {
        return feature;
    }

    public void setFeature(int feature) {
        this.feature = feature;
    }

    public String getProduction_date() {
        return production_date;
    }

    public void setProduction_date(String production_date) {
        this.production_date = production_date;
    }

    public String[] getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String[] pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getDrivePic() {
        return drivePic;
    }

    public void setDrivePic(String drivePic) {
        this.drivePic = drivePic;
    }

    public String getQualityName() {
        return qualityName;
    }

    public void setQualityName(String qualityName) {
        this.qualityName = qualityName;
    }

    public boolean isPublish() {
        return publish;
    }

    public void setPublish(boolean publish) {
        this.publish = publish;
    }

    public String getCustom_configs_name() {
        return custom_configs_name;
    }

    public void setCustom_configs_name(String custom_configs_name) {
        this.custom_configs_name = custom_configs_name;
    }

    public String getCarId() {
        return carId;
    }

    /**
     * Any value set here is overwritten by the next setNo call, which recomputes carId from the
     * plate.
     */
    public void setCarId(String carId) {
        this.carId = carId;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public String getCustom_configs() {
        return custom_configs;
    }

    public void setCustom_configs(String custom_configs) {
        this.custom_configs = custom_configs;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public int getC_dealerid() {
        return c_dealerid;
    }

    public void setC_dealerid(int c_dealerid) {
        this.c_dealerid = c_dealerid;
    }

    public int getConnect() {
        return connect;
    }

    public void setConnect(int connect) {
        this.connect = connect;
    }

    public String getConnectName() {
        return connectName;
    }

    public void setConnectName(String connectName) {
        this.connectName = connectName;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getSeriesid() {
        return seriesid;
    }

    public void setSeriesid(String seriesid) {
        this.seriesid = seriesid;
    }

    public String getModeid() {
        return modeid;
    }

    public void setModeid(String modeid) {
        this.modeid = modeid;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getGearbox() {
        return gearbox;
    }

    public void setGearbox(int gearbox) {
        this.gearbox = gearbox;
    }

    public int getCartype() {
        return cartype;
    }

    public void setCartype(int cartype) {
        this.cartype = cartype;
    }

    /**
     * Upper-cases the stored plate with the default locale, so a plate set as "ab12" reads back as
     * "AB12". no can never be null here: it starts as "", and setNo fails on a null argument
     * before assigning anything.
     */
    public String getNo() {
        return no.toUpperCase();
    }

    /**
     * Lower-cases the plate and then appends the decimal code of each char to build carId. For
     * "AB12" the stored plate becomes "ab12" and carId becomes "97984950" (97, 98, 49, 50). The
     * codes are joined with no separator. An empty plate gives an empty carId, and a null argument
     * throws NullPointerException before either field changes. The case conversion uses the
     * device's default locale, which is what the DefaultLocale lint suppression on the class
     * covers.
     */
    public void setNo(String no) {
        this.no = no.toLowerCase();
        StringBuilder sb = new StringBuilder();
        char[] chars = this.no.toCharArray();
        for (char c : chars) {
            sb.append((int) c);
        }
        // 车辆号码转化成id，作为主键
        this.carId = sb.toString();
    }

    /**
     * Upper-cases only when read, so toString and any direct use of the field see the case the
     * setter was given. It throws NullPointerException only if setVin was passed null, because the
     * field otherwise starts as "".
     */
    public String getVin() {
        return vin.toUpperCase();
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getRegist_date() {
        return regist_date;
    }

    public void setRegist_date(String regist_date) {
        this.regist_date = regist_date;
    }

    public String getExamine_expiredate() {
        return examine_expiredate;
    }

    public void setExamine_expiredate(String examine_expiredate) {
        this.examine_expiredate = examine_expiredate;
    }

    public String getCompulsory_insurance() {
        return compulsory_insurance;
    }

    public void setCompulsory_insurance(String compulsory_insurance) {
        this.compulsory_insurance = compulsory_insurance;
    }

    public int getMaintain_record() {
        return maintain_record;
    }

    public void setMaintain_record(int maintain_record) {
        this.maintain_record = maintain_record;
    }

    public int getTransfer_count() {
        return transfer_count;
    }

    public void setTransfer_count(int transfer_count) {
        this.transfer_count = transfer_count;
    }

    public int getAccident_status() {
        return accident_status;
    }

    public void setAccident_status(int accident_status) {
        this.accident_status = accident_status;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getTransfer() {
        return transfer;
    }

    public void setTransfer(int transfer) {
        this.transfer = transfer;
    }

    public int getFactory_quality_auth() {
        return factory_quality_auth;
    }

    public void setFactory_quality_auth(int factory_quality_auth) {
        this.factory_quality_auth = factory_quality_auth;
    }

    public int getDealer_quality_auth() {
        return dealer_quality_auth;
    }

    public void setDealer_quality_auth(int dealer_quality_auth) {
        this.dealer_quality_auth = dealer_quality_auth;
    }

    public String getApply_phototime() {
        return apply_phototime;
    }

    public void setApply_phototime(String apply_phototime) {
        this.apply_phototime = apply_phototime;
    }

    public int getApply_auth() {
        return apply_auth;
    }

    public void setApply_auth(int apply_auth) {
        this.apply_auth = apply_auth;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so no appears in its stored
        // lower case and vin in whatever case it was set.
        return "CollectCarInfo [carId=" + carId + ", c_dealerid=" + c_dealerid + ", connect=" + connect
                + ", connectName=" + connectName + ", brandid=" + brandid + ", seriesid=" + seriesid + ", modeid="
                + modeid + ", brand=" + brand + ", series=" + series + ", mode=" + mode + ", mileage=" + mileage
                + ", color=" + color + ", gearbox=" + gearbox + ", cartype=" + cartype + ", no=" + no + ", province="
                + province + ", vin=" + vin + ", regist_date=" + regist_date + ", examine_expiredate="
                + examine_expiredate + ", compulsory_insurance=" + compulsory_insurance + ", collectTime=" + collectTime
                + ", maintain_record=" + maintain_record + ", transfer_count=" + transfer_count + ", accident_status="
                + accident_status + ", price=" + price + ", transfer=" + transfer + ", factory_quality_auth="
                + factory_quality_auth + ", dealer_quality_auth=" + dealer_quality_auth + ", apply_phototime="
                + apply_phototime + ", custom_configs=" + custom_configs + ", custom_configs_name="
                + custom_configs_name + ", apply_auth=" + apply_auth + ", pictureUrl=" + pictureUrl + ", qualityName="
                + qualityName + ", drivePic=" + drivePic + ", publish=" + publish + "]";
    }
}
