// Stand-in for the backend's account endpoints (registration, OTPs, passwords, login, mobile change).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

class AccountsApi {

    static void register(Backend b) {
        // NewRegistrationActivity: {fullname, emailid, city, mobilenumber, password} -> "1", or a message to show
        b.route("Login/register_user", req -> {
            String mobile = req.field("mobilenumber").trim();
            JsonObject u = b.find("users", "mobile", mobile);
            if (u != null && u.get("confirmed").getAsBoolean()) return "This mobile number is already registered.";
            if (u == null) {
                u = new JsonObject();
                u.addProperty("id", String.valueOf(nextId(b)));
                u.addProperty("connection_key", "");
                u.addProperty("profile", "");
                u.addProperty("confirmed", false);
                b.list("users").add(u);
            }
            u.addProperty("name", req.field("fullname").trim());
            u.addProperty("email", req.field("emailid").trim());
            u.addProperty("city", req.field("city").trim());
            u.addProperty("mobile", mobile);
            u.addProperty("userpassword", req.field("password"));
            b.otps.put(mobile, b.sms.sendOtp(mobile));
            return "1";
        });

        // Login2Activity: {mobilenumber, password} -> "0" or {"userdata":{...}}; a not yet confirmed account gets a message
        b.route("Login/check_login", req -> {
            JsonObject u = b.find("users", "mobile", req.field("mobilenumber").trim());
            if (u == null || !Backend.str(u, "userpassword").equals(req.field("password"))) return "0";
            if (!u.get("confirmed").getAsBoolean()) return "Please verify your mobile number first.";
            return userdata(u);
        });

        // Login2Activity, forgotten password: {mobilenumber} -> "1" with an OTP sent, or a message
        b.route("Login/forget_password", req -> {
            String mobile = req.field("mobilenumber").trim();
            if (b.find("users", "mobile", mobile) == null) return "This mobile number is not registered.";
            b.otps.put(mobile, b.sms.sendOtp(mobile));
            return "1";
        });

        // OTPView: {otp, mobilenumber} -> "1" (user confirmed, may now set a new password) or "0"
        b.route("Login/check_otp", req -> {
            String mobile = req.field("mobilenumber").trim();
            JsonObject u = b.find("users", "mobile", mobile);
            if (u == null || !otpRight(b, mobile, req.field("otp"))) return "0";
            u.addProperty("confirmed", true);
            b.otpChecked.add(mobile);
            return "1";
        });

        // EnterNewPassword: {password, mobilenumber} -> "1" after a checked OTP for that mobile
        b.route("Login/set_password", req -> {
            String mobile = req.field("mobilenumber").trim();
            JsonObject u = b.find("users", "mobile", mobile);
            if (u == null || !b.otpChecked.remove(mobile)) return "Please verify the OTP first.";
            u.addProperty("userpassword", req.field("password"));
            return "1";
        });

        // Changepwd: user/update_password/<connection_key> {currentpwd, changepwd, confirmpwd, contact_no, uid}
        b.route("user/update_password", req -> {
            JsonObject u = b.user(req.arg(0), req.field("uid"));
            if (u == null) return "Invalid user.";
            if (!Backend.str(u, "userpassword").equals(req.field("currentpwd"))) return "Current password is wrong.";
            if (!req.field("changepwd").equals(req.field("confirmpwd"))) return "Password mismatch.";
            u.addProperty("userpassword", req.field("changepwd"));
            return "Password updated.";
        });

        // Student_profile: user/update_mobile/<connection_key> {mobilenumber (the new one), suid} -> "1" with an OTP sent to it, or a message
        b.route("user/update_mobile", req -> {
            String mobile = req.field("mobilenumber").trim();
            if (b.user(req.arg(0), req.field("suid")) == null) return "Invalid user.";
            if (b.find("users", "mobile", mobile) != null) return "This mobile number is already registered.";
            b.otps.put(mobile, b.sms.sendOtp(mobile));
            return "1";
        });

        // OTP_Profile: {otp, mobilenumber (the new one), suid} -> "0", a message if the number was taken meanwhile, or {"userdata":{...}} with the new mobile
        b.route("user/check_otp", req -> {
            String mobile = req.field("mobilenumber").trim();
            JsonObject u = b.find("users", "id", req.field("suid"));
            if (u == null || !otpRight(b, mobile, req.field("otp"))) return "0";
            if (b.find("users", "mobile", mobile) != null) return "This mobile number is already registered.";
            u.addProperty("mobile", mobile);
            return userdata(u);
        });
    }

    static boolean otpRight(Backend b, String mobile, String otp) {
        String sent = b.otps.get(mobile);
        if (sent == null || !sent.equals(otp == null ? null : otp.trim())) return false;
        b.otps.remove(mobile);
        return true;
    }

    static String userdata(JsonObject u) {
        if (Backend.str(u, "connection_key").isEmpty()) u.addProperty("connection_key", UUID.randomUUID().toString().replace("-", ""));
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "email", "userpassword", "name", "mobile", "city", "connection_key", "profile"}) d.addProperty(k, Backend.str(u, k));
        return Backend.obj("userdata", d);
    }

    static int nextId(Backend b) {
        int max = 0;
        for (JsonElement e : b.list("users")) max = Math.max(max, Integer.parseInt(Backend.str(e.getAsJsonObject(), "id")));
        return max + 1;
    }
}
