// Stand-in for the app's web service: one member of the in-memory store, as seeded from seed.json.
package stubserver;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

public class Member {

    public String userId;
    public String password;
    public String txnPassword;
    public String name;
    public String mobile;
    public String email;
    public String gender;
    public String address;
    public String pincode;
    public String areaName;
    public String city;
    public String state;
    public String country;
    public String aadharNo;
    public String panNumber;
    public String nomineeName;
    public String nomineeRelation;
    public String photo = "";
    public String facebookId = "";
    public String role;
    public String sponsorId;
    public String uplineId;
    public String side;
    public String regDate;
    public String activateDate;
    public String packageName;
    public BigDecimal packageAmount = BigDecimal.ZERO;
    public int active;
    public int mobileVerified;
    public int emailVerified;
    public int seller;
    public int retopupStatus;
    public int taskEligible;
    public String myLevel = "0";
    public String currentLevel = "0";
    public BigDecimal guaranteedFund = BigDecimal.ZERO;
    public BigDecimal requiredShopping = BigDecimal.ZERO;
    public String accountHolderName;
    public String accountNo;
    public String bankName;
    public String ifsc;
    public String branchName;
    public Map<String, BigDecimal> wallets = new LinkedHashMap<>();
    public Map<String, BigDecimal> income = new LinkedHashMap<>();
    public Map<String, BigDecimal> bv = new LinkedHashMap<>();

    public transient String session;
    public transient String appKey;
    public transient String deviceId;
    public transient String pushToken;

    public BigDecimal wallet(String name) {
        return wallets.getOrDefault(name, BigDecimal.ZERO);
    }

    public void credit(String wallet, BigDecimal amount) {
        wallets.put(wallet, wallet(wallet).add(amount));
    }

    public boolean debit(String wallet, BigDecimal amount) {
        if (amount.signum() < 0 || wallet(wallet).compareTo(amount) < 0) {
            return false;
        }
        wallets.put(wallet, wallet(wallet).subtract(amount));
        return true;
    }

    public BigDecimal income(String name) {
        return income.getOrDefault(name, BigDecimal.ZERO);
    }

    public BigDecimal totalIncome() {
        return income.values().stream().reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public BigDecimal bv(String name) {
        return bv.getOrDefault(name, BigDecimal.ZERO);
    }

    public String maskedMobile() {
        return mobile.length() > 4 ? "******" + mobile.substring(mobile.length() - 4) : mobile;
    }
}
