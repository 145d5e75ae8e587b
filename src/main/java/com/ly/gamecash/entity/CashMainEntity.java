package com.ly.gamecash.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The user's cash page: the sign the server knows the user by, the Alipay payout fields, the
 * WeChat payout account and the cash records.
 */
public class CashMainEntity {
    public String sign;
    public String real_name;
    public String account;
    public String id_card;
    public WeChat wechat;
    public List<Record> records;

    public static class Record {
        public String title;
        /** "1" paid to Alipay, "2" paid to WeChat. */
        public String pay_type;
        public String status;
        public String text;
        public String order_id;
    }

    /**
     * The WeChat payout account; Parcelable so the screens can pass it as an extra.
     */
    public static class WeChat implements Parcelable {
        public String nickname;
        public String account;

        public WeChat() {
        }

        protected WeChat(Parcel in) {
            nickname = in.readString();
            account = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(nickname);
            dest.writeString(account);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<WeChat> CREATOR = new Creator<WeChat>() {
            @Override
            public WeChat createFromParcel(Parcel in) {
                return new WeChat(in);
            }

            @Override
            public WeChat[] newArray(int size) {
                return new WeChat[size];
            }
        };
    }
}
