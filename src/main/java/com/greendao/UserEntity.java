/*
 * A plain mutable holder for one row of DatabaseManager's user table: one field per column, with
 * id as the primary key that getUser, saveUser and updateUser match on.
 */
package com.greendao;

/**
 * The logged-in user's row in the local database.
 */
public class UserEntity {
    private int id;
    private String nickname;
    private String phone;
    private String email;
    private String avatar;
    private String qq;
    private String remark;

    /**
     * Leaves id at 0 and every text field null; values() writes those nulls into their columns
     * when such an entity is saved.
     */
    public UserEntity() {
    }

    public UserEntity(int id, String nickname, String phone, String email, String avatar, String qq, String remark) {
        this.id = id;
        this.nickname = nickname;
        this.phone = phone;
        this.email = email;
        this.avatar = avatar;
        this.qq = qq;
        this.remark = remark;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getQq() { return qq; }
    public void setQq(String qq) { this.qq = qq; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
}
