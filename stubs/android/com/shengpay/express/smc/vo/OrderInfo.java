/* Stand-in for the ShengPay client SDK. */
package com.shengpay.express.smc.vo;

import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/** The fields of a pay order, kept in the fixed order of their names. */
public class OrderInfo {
    private final Map<String, String> fields = new TreeMap<String, String>();

    public void setCharset(String charset) { fields.put("charset", charset); }

    public void setMerchantNo(String merchantNo) { fields.put("merchantNo", merchantNo); }

    public void setMerchantOrderNo(String merchantOrderNo) { fields.put("merchantOrderNo", merchantOrderNo); }

    public void setProductName(String productName) { fields.put("productName", productName); }

    public void setProductDesc(String productDesc) { fields.put("productDesc", productDesc); }

    public void setCurrency(String currency) { fields.put("currency", currency); }

    public void setAmount(String amount) { fields.put("amount", amount); }

    public void setRequestTime(String requestTime) { fields.put("requestTime", requestTime); }

    public void setUserIP(String userIP) { fields.put("userIP", userIP); }

    public void setOutMemberId(String outMemberId) { fields.put("outMemberId", outMemberId); }

    public void setOutMemberRegistTime(String time) { fields.put("outMemberRegistTime", time); }

    public void setOutMemberRegistIP(String ip) { fields.put("outMemberRegistIP", ip); }

    public void setOutMemberVerifyStatus(String status) { fields.put("outMemberVerifyStatus", status); }

    public void setOutMemberName(String outMemberName) { fields.put("outMemberName", outMemberName); }

    public void setOutMemberMobile(String outMemberMobile) { fields.put("outMemberMobile", outMemberMobile); }

    public void setNotifyUrl(String notifyUrl) { fields.put("notifyUrl", notifyUrl); }

    public void setSignType(String signType) { fields.put("signType", signType); }

    public void setSignMsg(String signMsg) { fields.put("signMsg", signMsg); }

    /** The string that is signed: name=value of every field but signMsg, joined by "&". */
    public String getSignOriginal() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (!field.getKey().equals("signMsg")) {
                sb.append(sb.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
            }
        }
        return sb.toString();
    }

    public JSONObject getOrderJson() {
        return new JSONObject(fields);
    }
}
