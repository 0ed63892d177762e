// Native part of MyCrypto: percent-encoding of UTF-8 text and the app's own reversible text
// cipher. The cipher is the format of the bundled question file and of the usage-log posts; its
// output is printable ASCII (two hex digits a byte), so it stores as TEXT and posts as a form value.
#include <jni.h>
#include <string>

static const char KEY[] = "Trafikteori";
static const char HEX[] = "0123456789ABCDEF";

static std::string toBytes(JNIEnv *env, jstring text) {
    if (text == nullptr) return "";
    jclass stringClass = env->FindClass("java/lang/String");
    jmethodID getBytes = env->GetMethodID(stringClass, "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray array = (jbyteArray) env->CallObjectMethod(text, getBytes, env->NewStringUTF("UTF-8"));
    jsize length = env->GetArrayLength(array);
    std::string bytes(length, '\0');
    env->GetByteArrayRegion(array, 0, length, reinterpret_cast<jbyte *>(&bytes[0]));
    return bytes;
}

static jstring toJString(JNIEnv *env, const std::string &bytes) {
    jbyteArray array = env->NewByteArray((jsize) bytes.size());
    env->SetByteArrayRegion(array, 0, (jsize) bytes.size(), reinterpret_cast<const jbyte *>(bytes.data()));
    jclass stringClass = env->FindClass("java/lang/String");
    jmethodID constructor = env->GetMethodID(stringClass, "<init>", "([BLjava/lang/String;)V");
    return (jstring) env->NewObject(stringClass, constructor, array, env->NewStringUTF("UTF-8"));
}

static int hexValue(char c) {
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    return -1;
}

static void appendHex(std::string &out, unsigned char c) {
    out += HEX[c >> 4];
    out += HEX[c & 15];
}

// The byte that two hex digits give, or -1 when either is no hex digit.
static int hexByte(char high, char low) {
    return hexValue(high) < 0 || hexValue(low) < 0 ? -1 : hexValue(high) * 16 + hexValue(low);
}

// Position-dependent key byte, so equal letters do not give equal output.
static unsigned char keyByte(size_t i) {
    return (unsigned char) (KEY[i % (sizeof(KEY) - 1)] ^ ((i * 31) & 0xff));
}

extern "C" JNIEXPORT jstring JNICALL
Java_se_obvodor_trafikteori_database_MyCrypto_myUrlEncodeCPP(JNIEnv *env, jclass, jstring text) {
    std::string out;
    for (unsigned char c : toBytes(env, text)) {
        if (isalnum(c) || c == '-' || c == '_' || c == '.' || c == '~') {
            out += (char) c;
        } else {
            out += '%';
            appendHex(out, c);
        }
    }
    return toJString(env, out);
}

extern "C" JNIEXPORT jstring JNICALL
Java_se_obvodor_trafikteori_database_MyCrypto_myUrlDecodeCPP(JNIEnv *env, jclass, jstring text) {
    std::string in = toBytes(env, text), out;
    for (size_t i = 0; i < in.size(); i++) {
        if (in[i] == '%' && i + 2 < in.size() && hexByte(in[i + 1], in[i + 2]) >= 0) {
            out += (char) hexByte(in[i + 1], in[i + 2]);
            i += 2;
        } else if (in[i] == '+') {
            out += ' ';
        } else {
            out += in[i];
        }
    }
    return toJString(env, out);
}

extern "C" JNIEXPORT jstring JNICALL
Java_se_obvodor_trafikteori_database_MyCrypto_KrypteraCPP(JNIEnv *env, jclass, jstring text) {
    std::string in = toBytes(env, text), out;
    for (size_t i = 0; i < in.size(); i++) {
        appendHex(out, (unsigned char) in[i] ^ keyByte(i));
    }
    return toJString(env, out);
}

extern "C" JNIEXPORT jstring JNICALL
Java_se_obvodor_trafikteori_database_MyCrypto_DekrypteraCPP(JNIEnv *env, jclass, jstring text) {
    std::string in = toBytes(env, text), out;
    for (size_t i = 0; i + 1 < in.size(); i += 2) {
        int value = hexByte(in[i], in[i + 1]);
        if (value < 0) break;
        out += (char) (value ^ keyByte(i / 2));
    }
    return toJString(env, out);
}
