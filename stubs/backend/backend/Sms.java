// Stand-in for the SMS gateway: prints each message and keeps the last OTP per mobile number.
package backend;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class Sms {
    private final Map<String, String> last = new ConcurrentHashMap<>();
    private final Random random = new Random();

    public String sendOtp(String mobile) {
        int digits = 4 + random.nextInt(3);
        StringBuilder otp = new StringBuilder();
        otp.append(1 + random.nextInt(9));
        while (otp.length() < digits) otp.append(random.nextInt(10));
        last.put(mobile, otp.toString());
        System.out.println("SMS to " + mobile + ": your OTP is " + otp);
        return otp.toString();
    }

    public String lastOtp(String mobile) {
        return last.get(mobile);
    }
}
