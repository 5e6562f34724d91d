package com.quavalio.edgebook2;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class SchemaData implements Parcelable {

    private String action;
    private String url;
    private String shopNo;
    private String title;
    private String goodsNo;
    private String reward;
    private String script;
    private boolean shopZzim = false;
    private boolean goodsZzim = false;
    private boolean login = false;
    /**
     * Written to and read from parcels, but never set by the string constructor.
     */
    private String link;

    SchemaData() {
    }

    public SchemaData(Parcel in) {
        this.action = in.readString();
        this.url = in.readString();
        this.link = in.readString();
        this.shopNo = in.readString();
        this.title = in.readString();
        this.goodsNo = in.readString();
        this.reward = in.readString();
        this.script = in.readString();
        // The three flags travel as one boolean array in the order shopZzim, goodsZzim, login,
        // matching writeToParcel.
        boolean [] flags = new boolean[3];
        in.readBooleanArray(flags);
        this.shopZzim = flags[0];
        this.goodsZzim = flags[1];
        this.login = flags[2];
    }


    public SchemaData(String schema) {

        // Plus signs are escaped first because getQueryParameter decodes '+' as a space; for
        // example reward=1+2 becomes reward=1%2B2 and is read back as 1+2.
        schema = schema.replaceAll("\\+", "%2B");
        Uri uri = Uri.parse(schema);

        // A link with any other scheme, or with none, leaves every field null and the flags false,
        // so hasAction() returns false.
        if(uri.getScheme() != null && uri.getScheme().equals("edgebook")) {
            this.action = uri.getAuthority();
            this.url = uri.getQueryParameter("url");
            this.title = uri.getQueryParameter("title");
            this.shopNo = uri.getQueryParameter("shop_no");
            this.goodsNo = uri.getQueryParameter("goods_no");
            this.reward = uri.getQueryParameter("reward");
            this.shopZzim = isFlagSet(uri.getQueryParameter("shop_zzim"));
            this.goodsZzim = isFlagSet(uri.getQueryParameter("goods_zzim"));
            this.login = isFlagSet(uri.getQueryParameter("is_login"));
            this.script = uri.getQueryParameter("script");
        }
    }

    /**
     * A missing parameter means false, and when present only N or n means false, so Y, an empty
     * value or any other text means true.
     */
    private static boolean isFlagSet(String value) {
        return value != null && !value.equalsIgnoreCase("N");
    }

    public boolean hasAction() {
        return action != null && !action.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.action);
        dest.writeString(this.url);
        dest.writeString(this.link);
        dest.writeString(this.shopNo);
        dest.writeString(this.title);
        dest.writeString(this.goodsNo);
        dest.writeString(this.reward);
        dest.writeString(this.script);
        dest.writeBooleanArray(new boolean[]{shopZzim, goodsZzim, login});
    }

    public final static Creator CREATOR = new SchemaDataCreator();

    public String getAction() {
        return action;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShopNo() {
        return shopNo;
    }

    public String getTitle() {
        return title;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public boolean isShopZzim() {
        return shopZzim;
    }

    public boolean isGoodsZzim() {
        return goodsZzim;
    }

    public boolean isLogin() {
        return login;
    }

    public String getReward() {
        return reward;
    }

    public boolean hasGoodsNo() {
        return goodsNo != null && !goodsNo.isEmpty();
    }

    public boolean hasShopNo() {
        return shopNo != null && !shopNo.isEmpty();
    }

    public boolean hasReward() {
        return reward != null && !reward.isEmpty();
    }

    public boolean hasScript() {
        return script != null && !script.isEmpty();
    }

    /**
     * Title, shopNo and reward are only taken when the other instance has a non-empty value;
     * goodsNo and the three flags are always overwritten, even with null or false.
     */
    public void merge(SchemaData schemaData) {
        boolean hasTitle = schemaData.title != null && !schemaData.title.isEmpty();

        if (hasTitle) {
            this.title = schemaData.title;
        }
        if (schemaData.hasShopNo()) {
            this.shopNo = schemaData.shopNo;
        }
        if (schemaData.hasReward()) {
            this.reward = schemaData.reward;
        }

        this.goodsNo = schemaData.goodsNo;
        this.goodsZzim = schemaData.goodsZzim;
        this.shopZzim = schemaData.shopZzim;
        this.login = schemaData.login;
    }
}
