/*
 * Stores the logged-in user's profile as strings in the private SharedPreferences file
 * "school_management" and reads it back. Each save method opens the file, writes one key and
 * commits synchronously. Each getter returns "" when its key is absent. The role checks look at
 * the stored user_type, and isUserLoggedOut looks at username. clearProfile removes all eight keys
 * that the save methods write, after which isUserLoggedOut returns true and every role check
 * returns false.
 */
package belleno.gazelle.schoolmanagement.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PreferenceManager {
    public static final String LOGIN_PREFS = "school_management";
    /**
     * Only the context is kept; every method reopens the preferences by name, so separate
     * PreferenceManager instances see the same data.
     */
    Context context;

    public PreferenceManager(Context context) {
        this.context = context;
    }


    public void saveUsername(String username){
        // MODE_PRIVATE is the static Context constant reached through an instance; it keeps the
        // file readable only by this app.
        SharedPreferences preferences = context.getSharedPreferences(LOGIN_PREFS, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("username",username);//key, value
        // commit writes to disk before returning, so a getter called right afterwards sees the new
        // value.
        editor.commit();

    }
    public void saveFullName(String full_name){
        SharedPreferences preferences = context.getSharedPreferences(LOGIN_PREFS, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("full_name",full_name);//key, value
        editor.commit();

    }


    public void saveUserId(String user_id){
        SharedPreferences preferences = context.getSharedPreferences(LOGIN_PREFS, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_id",user_id);//key, value
        editor.commit();

    }

    public void saveUserType(String user_type){
        SharedPreferences preferences = context.getSharedPreferences(LOGIN_PREFS, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_type",user_type);//key, value
        editor.commit();

    }
    public void saveEmail(String email){
        SharedPreferences preferences = context.getSharedPreferences(LOGIN_PREFS, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The key is "email_id", the same key that getEmailId reads and clearProfile removes.
        editor.putString("email_id",email);//key, value
        editor.commit();
    }
    public void saveLogo(String logo) {
        SharedPreferences preferences = context.getSharedPreferences(LOGIN_PREFS, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("logo", logo);//key, value
        editor.commit();
    }
    public void saveSchoolName(String school_name) {
        SharedPreferences preferences = context.getSharedPreferences(LOGIN_PREFS, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("school_name", school_name);//key, value
        editor.commit();
    }



    public void saveRememberMe(String remember){
        SharedPreferences preferences = context.getSharedPreferences(LOGIN_PREFS, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The remember-me flag is stored as a string, not a boolean, and reads back as "" when it
        // was never saved.
        editor.putString("rememberMe",remember); //key, value
        editor.commit();

    }
    public boolean isUserLoggedOut() {
        boolean status;
        SharedPreferences loginPreferences = context.getSharedPreferences(LOGIN_PREFS, context.MODE_PRIVATE);
        // The "Not available" default appears only in this log line; the check below uses "" as
        // its default.
        Log.d("username_pref",loginPreferences.getString("username", "Not available"));
        // A missing key and a saved empty username are treated the same: either one counts as
        // logged out.
        if(loginPreferences.getString("username", "").isEmpty()) {

            status = true;
        } else {
            status = false;
        }
        return status;
    }
    public boolean isSuperAdmin(){
        boolean status ;
        SharedPreferences loginPreferences = context.getSharedPreferences(LOGIN_PREFS, context.MODE_PRIVATE);
        // contains, not equals, is used, so a user_type of "10" makes both isSuperAdmin and
        // isSchoolAdmin return true, while an unset type ("") makes every role check return false.
        if((loginPreferences.getString("user_type", "")).contains("0"))
        {
            status = true;

        }
        else{
            status = false;
        }
        return status;
    }
    public boolean isSchoolAdmin(){
        boolean status ;
        SharedPreferences loginPreferences = context.getSharedPreferences(LOGIN_PREFS, context.MODE_PRIVATE);
        // School admin means user_type contains "1", with the same substring rule as isSuperAdmin.
        if((loginPreferences.getString("user_type", "")).contains("1"))
        {
            status = true;

        }
        else{
            status = false;
        }
        return status;
    }
    public boolean isTeacher(){
        boolean status ;
        SharedPreferences loginPreferences = context.getSharedPreferences(LOGIN_PREFS, context.MODE_PRIVATE);
        // Teacher means user_type contains "2".
        if((loginPreferences.getString("user_type", "")).contains("2"))
        {
            status = true;

        }
        else{
            status = false;
        }
        return status;
    }
    public boolean isStudent(){
        boolean status ;
        SharedPreferences loginPreferences = context.getSharedPreferences(LOGIN_PREFS, context.MODE_PRIVATE);
        // Student means user_type contains "3".
        if((loginPreferences.getString("user_type", "")).contains("3"))
        {
            status = true;

        }
        else{
            status = false;
        }
        return status;
    }

    public String getUsername(){
        SharedPreferences loginPreferences = context.getSharedPreferences(LOGIN_PREFS, context.MODE_PRIVATE);
        // Returns "" when no username is stored, which is the same condition isUserLoggedOut
        // checks.
        String userName = loginPreferences.getString("username","");
        return userName;
    }
    public String getEmailId(){
        SharedPreferences loginPreferences = context.getSharedPreferences(LOGIN_PREFS, context.MODE_PRIVATE);
        String emailId = loginPreferences.getString("email_id","");
        return emailId;
    }
    public String getUserId() {
        SharedPreferences loginPreferences = context.getSharedPreferences(LOGIN_PREFS, context.MODE_PRIVATE);
        String userId = loginPreferences.getString("user_id", "");
        return userId;
    }

    public String getLogo(){
        SharedPreferences loginPreferences = context.getSharedPreferences(LOGIN_PREFS, context.MODE_PRIVATE);
        String logo = loginPreferences.getString("logo","");
        return logo;
    }

    public String getSchoolName() {
        SharedPreferences loginPreferences = context.getSharedPreferences(LOGIN_PREFS, context.MODE_PRIVATE);
        String school_name = loginPreferences.getString("school_name", "");
        return school_name;

    }
    public String getRememberMe(){
        SharedPreferences loginPreferences = context.getSharedPreferences(LOGIN_PREFS, context.MODE_PRIVATE);
        String rememberMe = loginPreferences.getString("rememberMe","");
        return rememberMe;
    }

    /**
     * All eight removals are applied together by the single commit, so no reader sees a profile
     * that is only partly cleared.
     */
    public void clearProfile(){
        SharedPreferences preferences = context.getSharedPreferences(LOGIN_PREFS, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("username");
        editor.remove("user_type");
        editor.remove("email_id");
        editor.remove("rememberMe");
        editor.remove("user_id");
        editor.remove("full_name");
        editor.remove("logo");
        editor.remove("school_name");


        editor.commit();
    }



}
