/*
 * Holds one fixture's data as strings set by the caller. The status, score, minute and odds fields
 * are decrypted with one shared key on every get. getTime and hasStarted both run adjustTime,
 * which reads date plus time at a fixed -0500 offset, stores the parsed instant in matchDate, and
 * rewrites date and time in place into display form for the device. Because the raw fields are
 * overwritten, the first successful conversion is the one that counts, and later callers see the
 * display values.
 */
package com.app.line.mid_line.Line_Activities;

import com.app.line.mid_line.utils.StringHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Match {

    private String localTeam;
    private String visitorTeam;
    private String time;
    private String date;
    private String venue;
    private String stage;
    private String localFlag;
    private String visitorFlag;
    private String code;
    private String url;
    private String league;
    /**
     * status, localScore, visitorScore, minute and ods are stored exactly as set, and their
     * getters decrypt them on each call, so a caller that reads one twice pays for decryption
     * twice.
     */
    private String status;
    private String localScore;
    private String visitorScore;
    private String minute;
    private String ods;
    private String flag;
    private String country;
    /**
     * Kickoff instant, set only by a successful adjustTime and null until then; hasStarted uses
     * the null to decide whether to convert first.
     */
    private Date matchDate;

    public Match() {
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Decrypts twice: once for the log line and once for the value returned.
     */
    public String getOds() {
        System.out.println("ods s: "+ StringHelper.decrypt(ods,"=%4~RX6q6~Se,rgX"));
        return StringHelper.decrypt(ods,"=%4~RX6q6~Se,rgX");
    }

    public void setOds(String ods) {
        this.ods = ods;
    }

    /**
     * Returns the decrypted value. Callers pass it through scoreDigits before showing or comparing
     * it.
     */
    public String getLocalScore() {
        return StringHelper.decrypt(localScore,"=%4~RX6q6~Se,rgX");
    }

    /**
     * Keeps the digits outside brackets, so "2 (1)" becomes "2" and a score without digits becomes
     * empty text.
     */
    public static String scoreDigits(String score) {
        return score.replaceAll("\\(.*?\\)","").replaceAll("\\D+","");
    }

    public void setLocalScore(String localScore) {
        this.localScore = localScore;
    }

    public String getVisitorScore() {
        return StringHelper.decrypt(visitorScore,"=%4~RX6q6~Se,rgX");
    }

    public void setVisitorScore(String visitorScore) {
        this.visitorScore = visitorScore;
    }

    public String getStatus() {
        return StringHelper.decrypt(status,"=%4~RX6q6~Se,rgX");
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMinute() {
        return StringHelper.decrypt(minute,"=%4~RX6q6~Se,rgX");
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getLocalFlag() {
        return localFlag;
    }

    public void setLocalFlag(String localFlag) {
        this.localFlag = localFlag;
    }

    public String getVisitorFlag() {
        return visitorFlag;
    }

    public void setVisitorFlag(String visitorFlag) {
        this.visitorFlag = visitorFlag;
    }

    public String getLocalTeam() {
        return localTeam;
    }

    public void setLocalTeam(String localTeam) {
        this.localTeam = localTeam;
    }

    public String getVisitorTeam() {
        return visitorTeam;
    }

    public void setVisitorTeam(String visitorTeam) {
        this.visitorTeam = visitorTeam;
    }

    /**
     * The first call converts the stored time to device-local "HH:mm". Later calls build a string
     * that no longer matches the parse pattern, so the parse fails and the already converted value
     * is returned unchanged.
     */
    public String getTime() {
        this.adjustTime();
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    /**
     * Example: time "20:00:00" at the fixed -0500 offset is 01:00 UTC on the following day. On a
     * device set to UTC, time becomes "01:00" and date moves to that next day.
     */
    public void adjustTime(){
        try {
           String rawTime = date + " "+time+"-0500";


            // Parseo la hora a un formato legible
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
            format.setTimeZone(TimeZone.getDefault());
            Date mDate = format.parse(rawTime);
            this.matchDate = mDate;
            // Both output formatters use the device's default zone and locale, so the weekday,
            // month and hour shown follow the phone, not the source offset.
            String strDate = new SimpleDateFormat("EEE, MMM d").format(mDate);
            System.out.println("La fecha es: "+strDate);
            this.date = strDate;
            DateFormat dateFormat = new SimpleDateFormat("HH:mm");
            String strDateHora = dateFormat.format(mDate);
            System.out.println("La nueva hora es: "+strDateHora);

            time = strDateHora;



        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true once the current time reaches matchDate, running adjustTime first while
     * matchDate is unset. If the kickoff doesn't parse, matchDate stays null, before() throws,
     * and this returns false.
     */
    public boolean hasStarted(){
        try {
            if (matchDate == null) adjustTime();
            Date current = new Date();

            if(current.before(matchDate))
                return false;
            else return true;

        }catch (Exception e){
            return false;
        }
    }
}
