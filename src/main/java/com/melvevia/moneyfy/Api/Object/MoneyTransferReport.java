/*
 * Carries one money transfer record: amounts as doubles, sender mobile number, bank reference,
 * message, remark, type, recipient and creation date. No code here writes the package-private
 * fields, and the getters only read them. formatedAmount works on the string passed to it, never
 * on the amount field.
 */
package com.melvevia.moneyfy.Api.Object;

public class MoneyTransferReport {
    double amount;
    double requestedamount;
    String SenderMobileNo;
    String bankrefno;
    String Msg;
    String Remark;
    String transaction_id;
    String type;
    String AmountTransfer_To;
    String creatd_date;

    public String getMsg() {
        return Msg;
    }

    public String getSenderMobileNo() {
        return SenderMobileNo;
    }

    public String getAmountTransfer_To() {
        return AmountTransfer_To;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public double getRequestedamount() {
        return requestedamount;
    }

    public double getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getRemark() {
        return Remark;
    }

    public String getCreatd_date() {
        return creatd_date;
    }

    public String getBankrefno() {
        return bankrefno;
    }

    /**
     * Trims an all-zero fraction of one to four digits: "250.00" gives "250" and "12.0" gives
     * "12". Any other fraction goes through %.2f, so "12.5" gives "12.50" and "7.00000" gives
     * "7.00". Text without a dot comes back unchanged, and null or empty gives "0".
     */
    public String formatedAmount(String amount) {
        if (amount != null && !amount.isEmpty()) {
            if (amount.contains(".")) {
                String amountstr = amount.substring(amount.indexOf('.'));
                if (amountstr.equalsIgnoreCase(".0")) {
                    return amount.replace(".0", "");
                } else if (amountstr.equalsIgnoreCase(".00")) {
                    return amount.replace(".00", "");
                } else if (amountstr.equalsIgnoreCase(".000")) {
                    return amount.replace(".000", "");
                } else if (amountstr.equalsIgnoreCase(".0000")) {
                    return amount.replace(".0000", "");
                } else {
                    // String.format uses the default locale, so the decimal separator follows the
                    // device setting.
                    return String.format("%.2f", Double.parseDouble(amount));
                }
            } else {
                return amount;
            }
        } else {
            return "0";
        }
    }
}
