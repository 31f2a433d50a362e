/*
 * Static helpers that format distances and numbers, plus a few small utilities: a check for
 * Chinese characters, a file dump of a string and a lookup of the app's version code. The distance
 * helpers read the stored language, pick the Chinese or English unit string, and switch from the
 * small unit to the large one at 1000. The number helpers round half up through BigDecimal, except
 * formatDouble2, which truncates.
 */
package com.ar.melvono.alfaromeo.map.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.ar.melvono.alfaromeo.map.R;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EvCommonUtils {
  /**
   * Divides by 1000 and keeps one decimal, rounding half up: 1250 gives "1.3" and 0 gives "0.0".
   */
  public static String convertRiceKilo(int number) {
    BigDecimal bigDecimal = new BigDecimal(number / 1000.0);
    BigDecimal decimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
    return decimal.toString();
  }

  public static String distance(float s) {
    String languageStr = TXSharedPreferencesUtils.getValuelLanguage("language");
    String distanceString;
    // Below 1000 the value is truncated, not rounded, so 999.9 gives 999. From 1000 up it is
    // divided by 1000 with one decimal, so 1500 gives 1.5.
    if (s < 1000) {
      int m = (int) s;
      if (languageStr.equals("zh")) {
        distanceString = m + ResourcesUtils.getString(R.string.m);
      } else {
        distanceString = m + ResourcesUtils.getString(R.string.en_m);
      }
    } else {
      // %.1f uses the default locale, so the decimal separator follows the device setting.
      String d = String.format("%.1f", s / 1000);
      if (languageStr.equals("zh")) {
        distanceString = d + ResourcesUtils.getString(R.string.km);
      } else {
        distanceString = d + ResourcesUtils.getString(R.string.en_km);
      }
    }
    Log.i("distanceString", "distanceString=" + distanceString);
    return distanceString;
  }

  public static String distanceInteger(float s) {
    String languageStr = TXSharedPreferencesUtils.getValuelLanguage("language");
    String distanceString;
    if (s < 1000) {
      int m = (int) s;
      if (languageStr.equals("zh")) {
        distanceString = m + ResourcesUtils.getString(R.string.m);
      } else {
        distanceString = m + ResourcesUtils.getString(R.string.en_m);
      }
    } else {
      // Math.round rounds half up on the divided value: 1499 gives 1 and 2500 gives 3.
      int distance =  Math.round(s / 1000);
      String d = distance + "";
      if (languageStr.equals("zh")) {
        distanceString = d + ResourcesUtils.getString(R.string.km);
      } else {
        distanceString = d + ResourcesUtils.getString(R.string.en_km);
      }
    }
    return distanceString;
  }

  public static boolean isInteger(float value){
    // 3.0 gives true, 3.5 gives false.
    if (value%1 == 0){
      return true;
    }else {
      return  false;
    }
  }


  //精确到小数点  RoundingMode.HALF_UP ROUND_HALF_UP四舍五入
  public static double decimalConvert(double number,int count) {
    // Rounds half up to count decimals: (3.14159, 2) gives 3.14.
    BigDecimal bigDecimal = new BigDecimal(number);
    BigDecimal decimal = bigDecimal.setScale(count,BigDecimal.ROUND_HALF_UP);
    return decimal.doubleValue();
  }

  //精确到小数点   stripTrailingZeros直接去掉其末尾的小数后的所有0
  public static String decimalConvertPlain(double number,int count) {
    BigDecimal bigDecimal = new BigDecimal(number);
    BigDecimal decimal = bigDecimal.setScale(count,BigDecimal.ROUND_HALF_UP);
    // Whole results print without decimals, so (2.0, 2) gives "2". With count 1, one decimal is
    // kept, so (2.34, 1) gives "2.3". Otherwise the double's own text is used, so (1.5, 2) gives
    // "1.5".
    String num = decimal.stripTrailingZeros().toPlainString();
    double numd = Double.parseDouble(num);
    int dstr = (int) numd;
    if (numd == dstr) {
      return String.valueOf(dstr);
    }else if (count == 1) {
      num = String.format("%.1f",numd);
    }else {
      num  = numd + "";
    }
    return num;
  }

  public static String roundToIntegerString(double number) {
    // 将double值转换为BigDecimal并四舍五入到最近的整数
    BigDecimal bd = BigDecimal.valueOf(number);
    bd = bd.setScale(0, RoundingMode.HALF_UP);  // 使用四舍五入模式
    return bd.toString();  // 返回整数部分的字符串表示
  }


  //按指定小数位数四舍五入
  public static String decimalStringZero(double number,int count) {
    BigDecimal bigDecimal = new BigDecimal(number);
    // Keeps trailing zeros: (2, 2) gives "2.00".
    BigDecimal decimal = bigDecimal.setScale(count,BigDecimal.ROUND_HALF_UP);
    return decimal.toString();
  }

  // 精确到百分位
  public static String formatDouble2(double number,int count){
    // Always gives two decimals, cut toward zero: 1.239 gives "1.23" and -1.239 gives "-1.23".
    DecimalFormat df = new DecimalFormat("0.00");
    df.setRoundingMode(RoundingMode.DOWN);
    return df.format(number);
  }

  public static boolean isContainChinese(String str) {
    if (str == null) {
      return false;
    }
    if (str.isEmpty()) {
      return false;
    }
    // Matches any character in the CJK ideograph range or the listed full-width punctuation; one
    // match anywhere is enough.
    Pattern p = Pattern.compile("[\u4e00-\u9fa5|\\！|\\，|\\。|\\（|\\）|\\《|\\》|\\“|\\”|\\？|\\：|\\；|\\【|\\】]");
    Matcher m = p.matcher(str);
    return m.find();
  }


  /**
   * 将字符串作为文件存储至手机
   *
   * @param jsonStr json字符串
   */
  public static void saveJsonData(String jsonStr) {
    // Overwrites data.txt at the root of external storage. Write failures are logged, not thrown.
    File dataFile = new File(Environment.getExternalStorageDirectory(), "data.txt");
    try {
      FileWriter fileWriter = new FileWriter(dataFile);
      fileWriter.write(jsonStr);
      fileWriter.flush();
      fileWriter.close();
      Log.i("aaa", "数据已保存");
    } catch (IOException e) {
      e.printStackTrace();
      Log.i("aaa", "数据保存错误" + e.toString());
    }
  }

  /**
   * 当前版本
   */
  public static int getVersionCode(Context mContext) {
    // Stays 0 when the package lookup fails.
    int versionCode = 0;
    try {
      versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
      Log.d("aaa", "当前版本" + versionCode);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionCode;
  }
}
