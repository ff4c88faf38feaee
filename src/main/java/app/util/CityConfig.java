/*
 * Date helpers that format the current day and the coming days with SimpleDateFormat on the
 * device's current calendar, and extract the hour from a timestamp string. Weekday labels come
 * from a seven-entry array indexed by Calendar.DAY_OF_WEEK minus one. DAY_OF_WEEK runs from 1 for
 * Sunday to 7 for Saturday, giving indexes 0 to 6.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CityConfig {

    public static String getTodayDate(){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(calendar.getTime());
    }

    public static String getTodayWithWeek(){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String todayDate = sdf.format(calendar.getTime());
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        String[] weekString={"","","","","","",""};
        // The date and the weekday label are joined by a newline, so the result spans two lines.
        return todayDate + "\n"+weekString[week-1];
    }

    public static List<String> getNext7Days() {
        List<String> next7Days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.CHINESE);
        // Seven entries, today first. Calendar.add rolls over month and year ends correctly.
        for (int i = 0; i < 7; i++) {
            next7Days.add(sdf.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return next7Days;
    }

    public static List<String> getNext7DaysWithWeek() {
        List<String> next7Days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINESE);
        String[] weekString={"","","","","","",""};

        for (int i = 0; i < 7; i++) {
            String date = sdf.format(calendar.getTime());
            String d = "";
            // Indexes 0 and 1 get fixed text; from index 2 on, each entry is the weekday label of
            // that day. Only the label is added to the list.
            switch (i){
                case 0:
                    d="";

                    break;
                case 1:
                    d="";

                    break;
                default:

                    d = d + weekString[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            }
            next7Days.add(d);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return next7Days;
    }

    public static int getHourOfDate(String date) {
        // The date pattern must match the whole timestamp layout. For example, a time part of
        // 14:30:00 returns 14, and text that cannot be parsed returns 0 after printing the stack
        // trace.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH", Locale.getDefault());
        try {
            Date d = sdf.parse(date);
            if (d != null) {
                return Integer.parseInt(sdf2.format(d));
            } else {
                return 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
