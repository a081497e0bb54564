/*
 * Groups four per-field update results, for nickname, birthday, gender and signature. Each is a
 * Status holding a success flag and a message, read from the JSON keys nick_name_status,
 * birthday_status, gender_status and signature_status. The accessors only get and set each Status,
 * and toString nests each Status's own toString.
 */
package com.quavivik.account.api.model.resp;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicResponceData;

public class UpdateUserInfoResponseData implements BasicResponceData
{
    /**
     * Status is an inner class, not a static one, so creating one in code needs an enclosing
     * instance, as in outer.new Status().
     */
    public class Status implements java.io.Serializable {
        @SerializedName("success")
        private boolean success;

        @SerializedName("message")
        private String message;

        public boolean isSuccess()
        {
            return success;
        }

        public void setSuccess(boolean success)
        {
            this.success = success;
        }

        public String getMessage()
        {
            return message;
        }

        public void setMessage(String message)
        {
            this.message = message;
        }

        @Override
        public java.lang.String toString()
        {
            // A null message prints as message='null'.
            return "Status{" + "success=" + success + ", message='" + message + '\'' + '}';
        }
    }

    /**
     * 昵称更新结果
     */
    @SerializedName("nick_name_status")
    private Status nickNameStatus;

    /**
     * 出生日期更新结果
     */
    @SerializedName("birthday_status")
    private Status birthdayStatus;

    /**
     * 性别更新结果
     */
    @SerializedName("gender_status")
    private Status genderStatus;

    /**
     * 个性签名更新结果
     */
    @SerializedName("signature_status")
    private Status signatureStatus;

    /**
     * This returns null when the JSON had no nick_name_status object, so check it before calling
     * isSuccess; the other three getters behave the same way.
     */
    public Status getNickNameStatus()
    {
        return nickNameStatus;
    }

    public void setNickNameStatus(Status nickNameStatus)
    {
        this.nickNameStatus = nickNameStatus;
    }

    public Status getBirthdayStatus()
    {
        return birthdayStatus;
    }

    public void setBirthdayStatus(Status birthdayStatus)
    {
        this.birthdayStatus = birthdayStatus;
    }

    public Status getGenderStatus()
    {
        return genderStatus;
    }

    public void setGenderStatus(Status genderStatus)
    {
        this.genderStatus = genderStatus;
    }

    public Status getSignatureStatus()
    {
        return signatureStatus;
    }

    public void setSignatureStatus(Status signatureStatus)
    {
        this.signatureStatus = signatureStatus;
    }

    @Override
    public java.lang.String toString()
    {
        // The gender and signature values are wrapped in single quotes while nickname and birthday
        // are not, and a null Status prints as null.
        return new StringBuffer("UpdateUserInfoResponseData{").append("nickNameStatus=").append(nickNameStatus)
                .append(", birthdayStatus=").append(birthdayStatus).append(", genderStatus='").append(genderStatus)
                .append('\'').append(", signatureStatus='").append(signatureStatus).append('\'').append('}').toString();
    }
}
