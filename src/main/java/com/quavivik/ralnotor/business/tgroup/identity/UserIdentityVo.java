/*
 * Records a group's roles: the owner id and sets of manager and temporary manager ids. It is
 * Serializable, and both sets start empty so callers can add to them without a null check.
 */
package com.quavivik.ralnotor.business.tgroup.identity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 用户在群中的身份model
 */
public class UserIdentityVo implements Serializable {

    /**
     * 群主ID
     */
  private Integer ownerId;
    /**
     * 管理员ID集合
     */
  private Set<Integer> managerIdSet = new HashSet<>();
    /**
     * 临时管理员Id集合
     */
  private Set<Integer> tempManagerIdSet = new HashSet<>();

    /**
     * An Integer, so null until set; unboxing it into an int then throws NullPointerException.
     */
    public Integer getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(final Integer ownerId) {
        this.ownerId = ownerId;
    }

    public Set<Integer> getManagerIdSet() {
        return managerIdSet;
    }

    public void setManagerIdSet(final Set<Integer> managerIdSet) {
        this.managerIdSet = managerIdSet;
    }

    public Set<Integer> getTempManagerIdSet() {
        return tempManagerIdSet;
    }

    public void setTempManagerIdSet(final Set<Integer> tempManagerIdSet) {
        this.tempManagerIdSet = tempManagerIdSet;
    }
}
