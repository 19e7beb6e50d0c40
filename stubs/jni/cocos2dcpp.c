/*
 * Stand-in for the game's native side, libcocos2dcpp.so (the real engine and game are not in this
 * repository). Each native method of MainActivity logs its call as
 * android.util.Log.i("cocos2dcpp", "name(arg, arg)"), and does nothing else.
 */
#include <stdio.h>
#include <string.h>
#include <jni.h>
#include "jp_co_welrovan_game_MainActivity.h"

typedef struct {
    char text[4096];
    size_t len;
    int args;
} Call;

static void put(Call *c, const char *s) {
    size_t n = strlen(s);
    if (c->len + n >= sizeof(c->text)) {
        n = sizeof(c->text) - 1 - c->len;
    }
    memcpy(c->text + c->len, s, n);
    c->len += n;
    c->text[c->len] = '\0';
}

static void begin(Call *c, const char *name) {
    c->len = 0;
    c->args = 0;
    c->text[0] = '\0';
    put(c, name);
    put(c, "(");
}

static void sep(Call *c) {
    if (c->args++ > 0) {
        put(c, ", ");
    }
}

static void arg_str(JNIEnv *env, Call *c, jstring s) {
    sep(c);
    if (s == NULL) {
        put(c, "null");
        return;
    }
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    put(c, chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
}

static void arg_bool(Call *c, jboolean b) {
    sep(c);
    put(c, b ? "true" : "false");
}

static void arg_boolean(JNIEnv *env, Call *c, jobject b) {
    if (b == NULL) {
        sep(c);
        put(c, "null");
        return;
    }
    jclass cls = (*env)->GetObjectClass(env, b);
    jmethodID mid = (*env)->GetMethodID(env, cls, "booleanValue", "()Z");
    arg_bool(c, (*env)->CallBooleanMethod(env, b, mid));
}

static void arg_int(Call *c, jint i) {
    char buf[16];
    snprintf(buf, sizeof(buf), "%d", (int) i);
    sep(c);
    put(c, buf);
}

static void arg_strs(JNIEnv *env, Call *c, jobjectArray a) {
    if (a == NULL) {
        sep(c);
        put(c, "null");
        return;
    }
    sep(c);
    put(c, "[");
    Call inner = {"", 0, 0};
    jsize n = (*env)->GetArrayLength(env, a);
    for (jsize i = 0; i < n; i++) {
        arg_str(env, &inner, (jstring) (*env)->GetObjectArrayElement(env, a, i));
    }
    put(c, inner.text);
    put(c, "]");
}

static void end(JNIEnv *env, Call *c) {
    put(c, ")");
    jclass logClass = (*env)->FindClass(env, "android/util/Log");
    jmethodID mid = (*env)->GetStaticMethodID(env, logClass, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, logClass, mid, (*env)->NewStringUTF(env, "cocos2dcpp"),
                                (*env)->NewStringUTF(env, c->text));
}

#define NATIVE(ret, name) JNIEXPORT ret JNICALL Java_jp_co_welrovan_game_MainActivity_##name

NATIVE(void, enableBGMSound)(JNIEnv *env, jclass cls, jboolean flag) {
    Call c; begin(&c, "enableBGMSound"); arg_bool(&c, flag); end(env, &c);
}

NATIVE(void, keyBackEvent)(JNIEnv *env, jobject thiz) {
    Call c; begin(&c, "keyBackEvent"); end(env, &c);
}

NATIVE(void, cocosEnd)(JNIEnv *env, jobject thiz) {
    Call c; begin(&c, "cocosEnd"); end(env, &c);
}

NATIVE(void, setTimezoneOffset)(JNIEnv *env, jclass cls, jint minute) {
    Call c; begin(&c, "setTimezoneOffset"); arg_int(&c, minute); end(env, &c);
}

NATIVE(void, onSendMailResult)(JNIEnv *env, jclass cls, jboolean result) {
    Call c; begin(&c, "onSendMailResult"); arg_bool(&c, result); end(env, &c);
}

NATIVE(void, openingMovieEnd)(JNIEnv *env, jobject thiz) {
    Call c; begin(&c, "openingMovieEnd"); end(env, &c);
}

#define PRODUCT_LIST(name) \
NATIVE(void, name)(JNIEnv *env, jclass cls, jobjectArray productId, jobjectArray title, \
                   jobjectArray description, jobjectArray formattedPrice) { \
    Call c; begin(&c, #name); arg_strs(env, &c, productId); arg_strs(env, &c, title); \
    arg_strs(env, &c, description); arg_strs(env, &c, formattedPrice); end(env, &c); \
}

PRODUCT_LIST(onSuccessGetProductId)
PRODUCT_LIST(onSuccessGetSideStoryProductId)
PRODUCT_LIST(onSuccessGetBonusStoryProductId)

#define PURCHASE(name) \
NATIVE(void, name)(JNIEnv *env, jclass cls, jstring productId) { \
    Call c; begin(&c, #name); arg_str(env, &c, productId); end(env, &c); \
}

PURCHASE(onPurchase)
PURCHASE(onSideStoryPurchase)
PURCHASE(onBonusStoryPurchase)

#define FINISHED(name) \
NATIVE(void, name)(JNIEnv *env, jclass cls, jobject success, jstring productId) { \
    Call c; begin(&c, #name); arg_boolean(env, &c, success); arg_str(env, &c, productId); end(env, &c); \
}

FINISHED(onFinishedPurchase)
FINISHED(onFinishedSideStoryPurchase)
FINISHED(onFinishedBonusStoryPurchase)

NATIVE(void, onInitializedSDK)(JNIEnv *env, jclass cls) {
    Call c; begin(&c, "onInitializedSDK"); end(env, &c);
}

NATIVE(void, onAdmobRewardVideoFinished)(JNIEnv *env, jclass cls, jboolean is_rewarded, jint request_code) {
    Call c; begin(&c, "onAdmobRewardVideoFinished"); arg_bool(&c, is_rewarded); arg_int(&c, request_code); end(env, &c);
}

NATIVE(void, onCBAdFinished)(JNIEnv *env, jclass cls, jboolean is_rewarded, jint request_code) {
    Call c; begin(&c, "onCBAdFinished"); arg_bool(&c, is_rewarded); arg_int(&c, request_code); end(env, &c);
}

NATIVE(void, onCBCloseEndCard)(JNIEnv *env, jclass cls) {
    Call c; begin(&c, "onCBCloseEndCard"); end(env, &c);
}

NATIVE(void, addTicket)(JNIEnv *env, jobject thiz, jint count) {
    Call c; begin(&c, "addTicket"); arg_int(&c, count); end(env, &c);
}

NATIVE(void, showAfterBanner)(JNIEnv *env, jobject thiz, jboolean flag) {
    Call c; begin(&c, "showAfterBanner"); arg_bool(&c, flag); end(env, &c);
}
