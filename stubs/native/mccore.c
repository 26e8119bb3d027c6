/*
 * Stand-in for the game's native network core: prints each command on Java's stdout; answers
 * startAsPlayer with a UDP port bound on 127.0.0.1, getPlayerList with the name Java gives.
 */
#include <jni.h>
#include <string.h>
#include <stdio.h>
#include <arpa/inet.h>
#include <sys/socket.h>

static jclass callbackClass;

JNIEXPORT void JNICALL Java_com_duowan_mconline_core_McGameAgent_setCallbackClass(JNIEnv *env, jobject self, jclass cls) {
    callbackClass = (*env)->NewGlobalRef(env, cls);
}

static jobjectArray strings(JNIEnv *env, int count, const char **values) {
    jobjectArray array = (*env)->NewObjectArray(env, count, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int i = 0; i < count; i++) {
        (*env)->SetObjectArrayElement(env, array, i, (*env)->NewStringUTF(env, values[i]));
    }
    return array;
}

static void println(JNIEnv *env, const char *line) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system, (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    jmethodID method = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, method, (*env)->NewStringUTF(env, line));
}

JNIEXPORT jobjectArray JNICALL Java_com_duowan_mconline_core_McGameAgent_call(JNIEnv *env, jobject self, jobjectArray args) {
    char line[1024] = "native:", command[64] = "";
    for (int i = 0; i < (*env)->GetArrayLength(env, args); i++) {
        jstring arg = (*env)->GetObjectArrayElement(env, args, i);
        const char *text = (*env)->GetStringUTFChars(env, arg, NULL);
        snprintf(line + strlen(line), sizeof line - strlen(line), " %s", text);
        if (i == 0) {
            snprintf(command, sizeof command, "%s", text);
        }
        (*env)->ReleaseStringUTFChars(env, arg, text);
    }
    println(env, line);
    if (!strcmp(command, "startAsPlayer")) {
        struct sockaddr_in address = {.sin_family = AF_INET, .sin_addr.s_addr = htonl(INADDR_LOOPBACK)};
        socklen_t length = sizeof address;
        int udp = socket(AF_INET, SOCK_DGRAM, 0);
        bind(udp, (struct sockaddr *) &address, length);
        getsockname(udp, (struct sockaddr *) &address, &length);
        char port[8];
        snprintf(port, sizeof port, "%d", ntohs(address.sin_port));
        return strings(env, 1, (const char *[]) {port});
    }
    if (!strcmp(command, "getPlayerList")) {
        jmethodID callback = (*env)->GetStaticMethodID(env, callbackClass, "callback",
                "(Ljava/lang/String;[Ljava/lang/String;)[Ljava/lang/String;");
        jobjectArray name = (*env)->CallStaticObjectMethod(env, callbackClass, callback,
                (*env)->NewStringUTF(env, "getMpUserName"), strings(env, 0, NULL));
        jobjectArray players = strings(env, 2, (const char *[]) {"", "127.0.0.1"});
        (*env)->SetObjectArrayElement(env, players, 0, (*env)->GetObjectArrayElement(env, name, 0));
        return players;
    }
    return strings(env, 0, NULL);
}
