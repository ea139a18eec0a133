/*
 * String constants naming a registration-complete event, a sent-token flag and the stored
 * device-token key.
 */
package galtetro.photophuniaphotoframe.gcm_notification;

public class QuickstartPreferences {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String DEVICE_TOKEN = "device_token";


}
