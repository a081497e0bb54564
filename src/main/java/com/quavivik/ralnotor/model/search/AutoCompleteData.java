/*
 * Groups one suggestion result into four lists: groups, public accounts, suggested terms and
 * users. Gson fills each list from the JSON key named in its @SerializedName.
 */
package com.quavivik.ralnotor.model.search;

import com.google.gson.annotations.SerializedName;
import com.quavivik.ralnotor.model.base.BaseVo;

import java.io.Serializable;
import java.util.List;
import android.support.annotation.Keep;


@Keep
public class AutoCompleteData extends BaseVo implements Serializable {

    @SerializedName("groups")
    private List<GroupPropertyVo> groups;

    @SerializedName("publicAccounts")
    private List<PublicAccountVo> publicAccounts;

    @SerializedName("suggestTerms")
    private List<String> suggestTerms;

    @SerializedName("users")
    private List<UserInfoVo> users;

    public List<GroupPropertyVo> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupPropertyVo> groups) {
        this.groups = groups;
    }

    public List<String> getSuggestTerms() {
        return suggestTerms;
    }

    public void setSuggestTerms(List<String> suggestTerms) {
        this.suggestTerms = suggestTerms;
    }

    public List<UserInfoVo> getUsers() {
        return users;
    }

    public void setUsers(List<UserInfoVo> users) {
        this.users = users;
    }

    public List<PublicAccountVo> getPublicAccounts() {
        return publicAccounts;
    }

    public void setPublicAccounts(List<PublicAccountVo> publicAccounts) {
        this.publicAccounts = publicAccounts;
    }


}
