/*
 * Stand-in for the app's native library libNaturephotoFrame (which can't be had here): its one
 * method, NATURE_Splash_Activity.stringFromJNI(), answers the config server's base URL. The
 * app's hidden URL is not recovered; this answers the environment variable NATURE_BASE_URL, or
 * "https://localhost/" (the server stand-in) when it is unset.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_com_Briderix_Photo_Frame_Collection_NaturephotoFrame_NATURE_1Activity_NATURE_1Splash_1Activity_stringFromJNI(
        JNIEnv *env, jobject thiz) {
    const char *url = getenv("NATURE_BASE_URL");
    return (*env)->NewStringUTF(env, url && *url ? url : "https://localhost/");
}
