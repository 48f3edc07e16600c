/*
 * Stand-in for the juhe channel SDK (not served by any registry): the result codes its listener gets.
 */
package sdk.newsdk.com.juhesdk;

/**
 * Result codes 1 to 15 that the channel listener's onSuccess receives as its code.
 */
public class JuheXinyouCallBackNumber {
    public static final int CallBack_Start = 1;
    public static final int CallBack_StartFail = 2;
    public static final int CallBack_Login = 3;
    public static final int CallBack_LoginFail = 4;
    public static final int CallBack_CutLogin = 5;
    public static final int CallBack_PaySuccess = 6;
    public static final int CallBack_PayExit = 7;
    public static final int CallBack_CreatRole = 8;
    public static final int CallBack_CreatRoleFail = 9;
    public static final int CallBack_Role = 10;
    public static final int CallBack_RoleFail = 11;
    public static final int CallBack_Renzheng = 12;
    public static final int CallBack_LoginExit = 13;
    public static final int CallBack_LoginExitFail = 14;
    public static final int CallBack_LoginExitGame = 15;
}
