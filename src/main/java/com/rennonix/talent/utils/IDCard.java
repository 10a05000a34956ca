package com.rennonix.talent.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a resident ID number of the mainland: 15 digits, or 17 digits and a check character
 * (digit or X), a province code, a real birth date, and for 18 characters the check character.
 */
public class IDCard {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

    /** "" when the number is valid, else the reason to show. */
    public static String IDCardValidate(String id) throws ParseException {
        String number = id == null ? "" : id.trim().toUpperCase(Locale.ROOT);
        if (number.length() != 15 && number.length() != 18) {
            return "身份证号码长度应该为15位或18位";
        }
        String digits = number.length() == 18 ? number.substring(0, 17) : number;
        if (!digits.matches("\\d+")) {
            return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字";
        }
        String birth = number.length() == 18 ? number.substring(6, 14) : "19" + number.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        Date date;
        try {
            date = format.parse(birth);
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.YEAR, -150);
        if (date.after(new Date()) || date.before(earliest.getTime())) {
            return "身份证生日不在有效范围";
        }
        if (!PROVINCES.contains("," + number.substring(0, 2) + ",")) {
            return "身份证地区编码错误";
        }
        if (number.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (number.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_CODES.charAt(sum % 11) != number.charAt(17)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }
}
