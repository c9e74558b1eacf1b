/*
 * Stand-in for the app's missing native library "native-lib": answers the seven strings that
 * Utils/NativeUtil declares with this build's own working values (JCA names and format that
 * Utils/KeyHelperLatest needs, an index list and helper key for NativeUtil.keyCode(), an app key).
 */
#include <jni.h>

#define NATIVE_STRING(name, value) \
    JNIEXPORT jstring JNICALL Java_com_melvevia_moneyfy_Utils_NativeUtil_##name(JNIEnv *env, jobject self) { \
        return (*env)->NewStringUTF(env, value); \
    }

NATIVE_STRING(stringKeyAlgo, "PBKDF2WithHmacSHA1")
NATIVE_STRING(stringCipherAlgo, "AES/CBC/PKCS5Padding")
NATIVE_STRING(stringFormat, "%s%s%s%s%s")
NATIVE_STRING(stringKey, "LocalBuildAppKey")
NATIVE_STRING(stringDelimeter, "~")
NATIVE_STRING(stringHelperKey, "localbuildhelperkeyforsessionsx01")
NATIVE_STRING(stringHelperIndex, "8,24,8,16,0,24,16,32")
