/*
 * Holds one user record as plain mutable fields with getters and setters; DaoSession registers it
 * with UserInfoDao, and UserInfoHelper reads and writes it through that DAO. Objects are built
 * empty, with only a key, or with every field at once, and no method checks or converts a value.
 */
package com.tools.greendao.dao;

public class UserInfo {
    /**
     * Boxed Long key; it stays null until a caller or a constructor that takes it sets it.
     */
    private Long id;

    /**
     * Both userid and uid are kept as free-form strings; nothing here ties one to the other or
     * checks their format.
     */
    private String userid;
    private String uid;
    private String nickname;
    private String desc;
    private String avatar;
    private String email;

    private String login_email;

    private String login_mobile;
    private String media_size;
    private String member_cover;
    private String mobile;
    private String mod_hashid;
    /**
     * The four Integer fields (popularity, qq, status, type) may be null, so unboxing one into an
     * int throws NullPointerException when it is unset.
     */
    private Integer popularity;
    /**
     * As an Integer, qq can only hold values from -2147483648 to 2147483647.
     */
    private Integer qq;
    private String service_price;
    private Integer status;
    private Integer type;
    private String wx_avatar;
    private String wx_unionid;
    private String location;

    /**
     * Leaves every field null; setters fill it in afterwards.
     */
    public UserInfo() {
    }

    /**
     * Sets only the key, leaving the twenty other fields null.
     */
    public UserInfo(Long id) {
        this.id = id;
    }

    /**
     * Assigns all 21 fields in declaration order; many neighbouring parameters are Strings, so
     * passing two of them in swapped order still compiles and stores them in the wrong fields.
     */
    public UserInfo(Long id, String userid, String uid, String nickname, String desc,
                    String avatar, String email, String login_email, String login_mobile,
                    String media_size, String member_cover, String mobile, String mod_hashid,
                    Integer popularity, Integer qq, String service_price, Integer status,
                    Integer type, String wx_avatar, String wx_unionid, String location) {
        this.id = id;
        this.userid = userid;
        this.uid = uid;
        this.nickname = nickname;
        this.desc = desc;
        this.avatar = avatar;
        this.email = email;
        this.login_email = login_email;
        this.login_mobile = login_mobile;
        this.media_size = media_size;
        this.member_cover = member_cover;
        this.mobile = mobile;
        this.mod_hashid = mod_hashid;
        this.popularity = popularity;
        this.qq = qq;
        this.service_price = service_price;
        this.status = status;
        this.type = type;
        this.wx_avatar = wx_avatar;
        this.wx_unionid = wx_unionid;
        this.location = location;
    }

    /**
     * Returns null for an object built without a key and never given one through setId.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserid() {
        return this.userid;
    }

    /**
     * Setters overwrite without validation, so an empty string and null are both kept exactly as
     * given.
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLogin_email() {
        return this.login_email;
    }

    public void setLogin_email(String login_email) {
        this.login_email = login_email;
    }

    public String getLogin_mobile() {
        return this.login_mobile;
    }

    public void setLogin_mobile(String login_mobile) {
        this.login_mobile = login_mobile;
    }

    public String getMedia_size() {
        return this.media_size;
    }

    public void setMedia_size(String media_size) {
        this.media_size = media_size;
    }

    public String getMember_cover() {
        return this.member_cover;
    }

    public void setMember_cover(String member_cover) {
        this.member_cover = member_cover;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMod_hashid() {
        return this.mod_hashid;
    }

    public void setMod_hashid(String mod_hashid) {
        this.mod_hashid = mod_hashid;
    }

    public Integer getPopularity() {
        return this.popularity;
    }

    public void setPopularity(Integer popularity) {
        this.popularity = popularity;
    }

    public Integer getQq() {
        return this.qq;
    }

    public void setQq(Integer qq) {
        this.qq = qq;
    }

    public String getService_price() {
        return this.service_price;
    }

    public void setService_price(String service_price) {
        this.service_price = service_price;
    }

    /**
     * status and type are raw integers; no constants or range checks apply here, so any int or
     * null passes through.
     */
    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getType() {
        return this.type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getWx_avatar() {
        return this.wx_avatar;
    }

    public void setWx_avatar(String wx_avatar) {
        this.wx_avatar = wx_avatar;
    }

    public String getWx_unionid() {
        return this.wx_unionid;
    }

    public void setWx_unionid(String wx_unionid) {
        this.wx_unionid = wx_unionid;
    }

    /**
     * location, like every other String field, is returned as stored, including null or empty.
     */
    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
