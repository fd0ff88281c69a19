/*
 * Holds a user's display data (nickname, real name, gender, avatar and member level) as a
 * Serializable bean with plain getters and setters. Unlike the annotated models beside it, its
 * property names come only from the getter and setter names.
 */
package com.valmerex.TutwoStore.model.user;

import com.valmerex.TutwoStore.constant.CommerceEnums.Gender;

import java.io.Serializable;

/**
 * Java serialization writes the Gender enum by its constant name. Renaming a constant therefore
 * stops earlier serialized profiles from reading back.
 */
public class UserProfile implements Serializable {
    //用户昵称
    private String niceName;
    //用户名字
    private String personName;
    //用户性别
    private Gender sex;
    //用户头像
    private String photo;
    //用户等级
    private String memberLevel;


    public String getMemberLevel() {
        return memberLevel;
    }

    public String getNiceName() {
        return niceName;
    }

    public String getPersonName() {
        return personName;
    }

    public String getPhoto() {
        return photo;
    }

    public Gender getSex() {
        return sex;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    public void setNiceName(String niceName) {
        this.niceName = niceName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSex(Gender sex) {
        this.sex = sex;
    }
}
