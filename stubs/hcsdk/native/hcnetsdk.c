/*
 * Stand-in for the network camera SDK library (libhcnetsdk.so) that robot-camera loads through
 * JNA (hit.hc.lib.path). No camera is contacted: this library acts as the cameras. A login opens
 * a session that keeps the camera's state: PTZ position and presets, the XML resources a PUT
 * sets, the config blocks a set call stores, the thermometry regions and the temperatures of
 * each rule. Captures return a small JPEG, recordings write JPEG frames and the camera's sound
 * (an AVI) into the file named,
 * thermometry and voice talk call the given callbacks from their own threads until stopped.
 * Error codes are this stand-in's own: see enum below.
 */
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include "hcsdk.h"

#define MAX_USERS 32
#define MAX_HANDLES 64
#define MAX_RULES 256
#define CALLBACK_DATA 2 /* HCNetSDK.NET_SDK_CALLBACK_TYPE_DATA */
#define CMD_REALTIME_THERMOMETRY 3629
#define CMD_THERMOMETRY_REGIONS 3624 /* get command of the region XML set with 3625 */

enum { ERR_NOT_INIT = 1, ERR_USER = 2, ERR_ARG = 3, ERR_BUFFER = 4, ERR_FILE = 5, ERR_HANDLE = 6, ERR_NO_DATA = 7 };
enum { H_FREE, H_PLAY, H_THERMO, H_VOICE };

typedef struct block { int key; int len; char *data; struct block *next; } block;

typedef struct {
    int used;
    int zoom, azimuth, elevation;
    int preset_set[MAX_RULES], preset[MAX_RULES][3];
    int ptz_command, ptz_moving;
    block *dvr, *std, *xml; /* kept config blocks by command, XML bodies by URL hash */
    float max[MAX_RULES], min[MAX_RULES], avg[MAX_RULES];
} camera;

typedef struct {
    int type, user, running, recording, rule, interval;
    pthread_t thread;
    void *callback, *cb_user;
    NET_DVR_THERMOMETRY_UPLOAD upload; /* outlives the callback: readers may parse it later */
    short audio[320];
} handle;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int initialised;
static camera cams[MAX_USERS];
static handle handles[MAX_HANDLES];
static __thread int last_error;

static int fail(int code) { last_error = code; return 0; }

static camera *cam(long user) {
    if (!initialised) { last_error = ERR_NOT_INIT; return NULL; }
    if (user < 0 || user >= MAX_USERS || !cams[user].used) { last_error = ERR_USER; return NULL; }
    return &cams[user];
}

static handle *get_handle(long h, int type) {
    if (h < 0 || h >= MAX_HANDLES || handles[h].type != type) { last_error = ERR_HANDLE; return NULL; }
    return &handles[h];
}

static long new_handle(int type, int user) {
    for (int i = 0; i < MAX_HANDLES; i++)
        if (handles[i].type == H_FREE) {
            memset(&handles[i], 0, sizeof handles[i]);
            handles[i].type = type;
            handles[i].user = user;
            return i;
        }
    last_error = ERR_HANDLE;
    return -1;
}

static block *find(block *b, int key) {
    while (b && b->key != key) b = b->next;
    return b;
}

static void keep(block **list, int key, const void *data, int len) {
    block *b = find(*list, key);
    if (!b) {
        b = calloc(1, sizeof *b);
        b->key = key;
        b->next = *list;
        *list = b;
    }
    free(b->data);
    b->data = calloc(1, len + 1);
    memcpy(b->data, data, len);
    b->len = len;
}

static int hash(const char *s) {
    unsigned h = 5381;
    while (*s) h = h * 33 + (unsigned char) *s++;
    return (int) (h & 0x7fffffff);
}

/* Integer text of <tag>...</tag> in xml, or def when absent. */
static int tag_int(const char *xml, const char *tag, int def) {
    char open[64];
    snprintf(open, sizeof open, "<%s>", tag);
    const char *p = xml ? strstr(xml, open) : NULL;
    return p ? atoi(p + strlen(open)) : def;
}

BOOL NET_DVR_Init(void) { initialised = 1; return 1; }
BOOL NET_DVR_Cleanup(void) { initialised = 0; return 1; }
BOOL NET_DVR_SetConnectTime(int wait, int tries) { return 1; }
BOOL NET_DVR_SetReconnect(int interval, BOOL enable) { return 1; }
BOOL NET_DVR_SetLogToFile(int level, const char *dir, BOOL autoDelete) { return 1; }
int NET_DVR_GetLastError(void) { return last_error; }

int NET_DVR_Login_V40(NET_DVR_USER_LOGIN_INFO *login, NET_DVR_DEVICEINFO_V40 *info) {
    if (!initialised) return fail(ERR_NOT_INIT) - 1;
    if (!login->sDeviceAddress[0] || !login->sUserName[0]) return fail(ERR_ARG) - 1;
    pthread_mutex_lock(&lock);
    int id = -1;
    for (int i = 0; i < MAX_USERS && id < 0; i++)
        if (!cams[i].used) id = i;
    if (id >= 0) {
        memset(&cams[id], 0, sizeof cams[id]);
        cams[id].used = 1;
        cams[id].zoom = 10;
        info->byChanNum = 2; /* channel 1 visible light, channel 2 thermal */
    } else {
        last_error = ERR_USER;
    }
    pthread_mutex_unlock(&lock);
    return id;
}

BOOL NET_DVR_CaptureJPEGPicture_NEW(long user, long channel, NET_DVR_JPEGPARA *para,
                                    unsigned char *buffer, int size, int *returned) {
    if (!cam(user)) return 0;
    if (channel < 1 || channel > 2) return fail(ERR_ARG);
    if (size < STUB_JPEG_LEN) return fail(ERR_BUFFER);
    memcpy(buffer, STUB_JPEG, STUB_JPEG_LEN);
    *returned = STUB_JPEG_LEN;
    return 1;
}

long NET_DVR_RealPlay_V40(long user, NET_DVR_PREVIEWINFO *info, void *callback, void *cbUser) {
    if (!cam(user)) return -1;
    pthread_mutex_lock(&lock);
    long h = new_handle(H_PLAY, (int) user);
    pthread_mutex_unlock(&lock);
    return h;
}

BOOL NET_DVR_StopRealPlay(long h) {
    handle *p = get_handle(h, H_PLAY);
    if (!p) return 0;
    p->type = H_FREE;
    return 1;
}

/* Sample i of the sound the camera hears: an 8 kHz 16-bit triangle tone of 400 Hz. */
static short tone(long i) {
    int phase = (int) (i % 20);
    return (short) ((phase < 10 ? phase : 20 - phase) * 1600 - 8000);
}

static void put32(FILE *f, unsigned v) { unsigned char b[4] = {v, v >> 8, v >> 16, v >> 24}; fwrite(b, 1, 4, f); }
static void put16(FILE *f, unsigned v) { unsigned char b[2] = {v, v >> 8}; fwrite(b, 1, 2, f); }
static void fourcc(FILE *f, const char *c) { fwrite(c, 1, 4, f); }

/* Records one second of the preview into the file as an AVI: 25 JPEG frames (MJPEG) with the
 * camera's sound as 8 kHz 16-bit PCM, 320 samples beside each frame. */
BOOL NET_DVR_SaveRealData_V30(long h, int type, const char *file) {
    handle *p = get_handle(h, H_PLAY);
    if (!p) return 0;
    FILE *f = file ? fopen(file, "wb") : NULL;
    if (!f) return fail(ERR_FILE);
    int frames = 25, samples = 320, jpeg = (STUB_JPEG_LEN + 1) & ~1;
    fourcc(f, "RIFF"); put32(f, 0); fourcc(f, "AVI ");
    fourcc(f, "LIST"); put32(f, 4 + 64 + 2 * (8 + 4 + 64 + 8) + 40 + 16); fourcc(f, "hdrl");
    fourcc(f, "avih"); put32(f, 56); put32(f, 40000); put32(f, 25 * jpeg + 16000); put32(f, 0); put32(f, 0);
    put32(f, frames); put32(f, 0); put32(f, 2); put32(f, jpeg); put32(f, STUB_JPEG_SIDE); put32(f, STUB_JPEG_SIDE);
    for (int i = 0; i < 4; i++) put32(f, 0);
    const char *kind[2] = {"vids", "auds"};
    for (int s = 0; s < 2; s++) {
        fourcc(f, "LIST"); put32(f, 4 + 64 + (s ? 16 : 40) + 8); fourcc(f, "strl");
        fourcc(f, "strh"); put32(f, 56); fourcc(f, kind[s]); fwrite(s ? "\0\0\0\0" : "MJPG", 1, 4, f);
        put32(f, 0); put32(f, 0); put32(f, 0); put32(f, s ? 2 : 1); put32(f, s ? 16000 : 25); put32(f, 0);
        put32(f, s ? frames * samples : frames); put32(f, s ? 2 * samples : jpeg); put32(f, 0xffffffff); put32(f, s ? 2 : 0);
        put16(f, 0); put16(f, 0); put16(f, s ? 0 : STUB_JPEG_SIDE); put16(f, s ? 0 : STUB_JPEG_SIDE);
        if (s) {
            fourcc(f, "strf"); put32(f, 16); put16(f, 1); put16(f, 1); put32(f, 8000); put32(f, 16000); put16(f, 2); put16(f, 16);
        } else {
            fourcc(f, "strf"); put32(f, 40); put32(f, 40); put32(f, STUB_JPEG_SIDE); put32(f, STUB_JPEG_SIDE); put16(f, 1); put16(f, 24);
            fourcc(f, "MJPG"); put32(f, STUB_JPEG_SIDE * STUB_JPEG_SIDE * 3); put32(f, 0); put32(f, 0); put32(f, 0); put32(f, 0);
        }
    }
    fourcc(f, "LIST"); put32(f, 4 + frames * (8 + jpeg + 8 + 2 * samples)); fourcc(f, "movi");
    for (int i = 0; i < frames; i++) {
        fourcc(f, "00dc"); put32(f, STUB_JPEG_LEN); fwrite(STUB_JPEG, 1, STUB_JPEG_LEN, f);
        if (jpeg > STUB_JPEG_LEN) fputc(0, f);
        fourcc(f, "01wb"); put32(f, 2 * samples);
        for (int j = 0; j < samples; j++) put16(f, (unsigned short) tone((long) i * samples + j));
    }
    long size = ftell(f);
    fseek(f, 4, SEEK_SET);
    put32(f, (unsigned) size - 8);
    fclose(f);
    p->recording = 1;
    return 1;
}

BOOL NET_DVR_StopSaveRealData(long h) {
    handle *p = get_handle(h, H_PLAY);
    if (!p) return 0;
    if (!p->recording) return fail(ERR_NO_DATA);
    p->recording = 0;
    return 1;
}

static BOOL ptz(camera *c, int command, int stop) {
    if (!c) return 0;
    c->ptz_command = command;
    c->ptz_moving = !stop;
    return 1;
}

BOOL NET_DVR_PTZControl(long h, int command, int stop) {
    handle *p = get_handle(h, H_PLAY);
    return p && ptz(cam(p->user), command, stop);
}

BOOL NET_DVR_PTZControl_Other(long user, long channel, int command, int stop) {
    return ptz(cam(user), command, stop);
}

/* 8 stores the current position as preset index, 9 clears it, 39 moves back to it. */
BOOL NET_DVR_PTZPreset_Other(long user, long channel, long command, long index) {
    camera *c = cam(user);
    if (!c) return 0;
    if (index < 1 || index >= MAX_RULES) return fail(ERR_ARG);
    if (command == 8) {
        c->preset_set[index] = 1;
        c->preset[index][0] = c->zoom;
        c->preset[index][1] = c->azimuth;
        c->preset[index][2] = c->elevation;
    } else if (command == 9) {
        c->preset_set[index] = 0;
    } else if (command == 39) {
        if (!c->preset_set[index]) return fail(ERR_NO_DATA);
        c->zoom = c->preset[index][0];
        c->azimuth = c->preset[index][1];
        c->elevation = c->preset[index][2];
    } else {
        return fail(ERR_ARG);
    }
    return 1;
}

/*
 * "GET /ISAPI/PTZCtrl/channels/N/status" answers the PTZ position; "PUT .../absolute" moves it;
 * any other PUT keeps its body for the URL, and a GET of that URL answers it.
 */
BOOL NET_DVR_STDXMLConfig(long user, NET_DVR_XML_CONFIG_INPUT *in, NET_DVR_XML_CONFIG_OUTPUT *out) {
    camera *c = cam(user);
    if (!c) return 0;
    if (!in->lpRequestUrl) return fail(ERR_ARG);
    char url[256];
    snprintf(url, sizeof url, "%s", in->lpRequestUrl);
    const char *body = in->lpInBuffer ? in->lpInBuffer : "";
    char *path = strchr(url, ' ');
    if (!path) return fail(ERR_ARG);
    *path++ = 0;
    char answer[1024];
    pthread_mutex_lock(&lock);
    int ok = 1;
    if (!strcmp(url, "PUT")) {
        if (strstr(path, "/absolute")) {
            c->zoom = tag_int(body, "absoluteZoom", c->zoom);
            c->azimuth = tag_int(body, "azimuth", c->azimuth);
            c->elevation = tag_int(body, "elevation", c->elevation);
        } else {
            keep(&c->xml, hash(path), body, strlen(body));
        }
        answer[0] = 0;
    } else if (!strcmp(url, "GET") && strstr(path, "/PTZCtrl/") && strstr(path, "/status")) {
        snprintf(answer, sizeof answer,
                 "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                 "<PTZStatus version=\"2.0\" xmlns=\"http://www.hikvision.com/ver20/XMLSchema\">"
                 "<AbsoluteHigh><elevation>%d</elevation><azimuth>%d</azimuth><absoluteZoom>%d</absoluteZoom>"
                 "</AbsoluteHigh></PTZStatus>",
                 c->elevation, c->azimuth, c->zoom);
    } else {
        block *b = !strcmp(url, "GET") ? find(c->xml, hash(path)) : NULL;
        ok = b != NULL;
        if (ok) snprintf(answer, sizeof answer, "%s", b->data);
    }
    pthread_mutex_unlock(&lock);
    if (!ok) return fail(ERR_NO_DATA);
    if (answer[0]) {
        if (!out->lpOutBuffer || out->dwOutBufferSize <= (int) strlen(answer)) return fail(ERR_BUFFER);
        strcpy(out->lpOutBuffer, answer);
    }
    return 1;
}

/* Config blocks are kept by get command; each set command is its get command plus one. */
static BOOL get_block(block *list, int key, void *buffer, int size) {
    if (!buffer || size < 0) return fail(ERR_ARG);
    pthread_mutex_lock(&lock);
    block *b = find(list, key);
    memset(buffer, 0, size);
    if (b) memcpy(buffer, b->data, b->len < size ? b->len : size);
    pthread_mutex_unlock(&lock);
    return 1;
}

static BOOL set_block(block **list, int key, const void *data, int size) {
    if (!data || size < 0) return fail(ERR_ARG);
    pthread_mutex_lock(&lock);
    keep(list, key, data, size);
    pthread_mutex_unlock(&lock);
    return 1;
}

BOOL NET_DVR_GetDVRConfig(long user, int command, long channel, void *buffer, int size, int *returned) {
    camera *c = cam(user);
    if (!c || !get_block(c->dvr, command, buffer, size)) return 0;
    if (returned) *returned = size;
    return 1;
}

BOOL NET_DVR_SetDVRConfig(long user, int command, long channel, void *buffer, int size) {
    camera *c = cam(user);
    return c && set_block(&c->dvr, command - 1, buffer, size);
}

BOOL NET_DVR_GetSTDConfig(long user, int command, NET_DVR_STD_CONFIG *cfg) {
    camera *c = cam(user);
    return c && get_block(c->std, command, cfg->lpOutBuffer, cfg->dwOutSize);
}

/* byDataType 1 sends XML text (the thermometry regions), 0 a structure. */
BOOL NET_DVR_SetSTDConfig(long user, int command, NET_DVR_STD_CONFIG *cfg) {
    camera *c = cam(user);
    if (!c) return 0;
    if (cfg->byDataType == 1)
        return set_block(&c->std, command - 1, cfg->lpXmlBuffer, cfg->lpXmlBuffer ? strlen(cfg->lpXmlBuffer) : 0);
    return set_block(&c->std, command - 1, cfg->lpInBuffer, cfg->dwInSize);
}

/* Name of a rule: the text of the rule-th <name> in the region XML (rule 0 is the first). */
static void rule_name(camera *c, int rule, char *name, int size) {
    block *b = find(c->std, CMD_THERMOMETRY_REGIONS);
    const char *p = b ? b->data : NULL;
    for (int i = 0; p && i < (rule > 0 ? rule : 1); i++) {
        p = strstr(p, "<name>");
        if (p) p += 6;
    }
    memset(name, 0, size);
    if (p) {
        const char *end = strchr(p, '<');
        int n = end ? (int) (end - p) : 0;
        memcpy(name, p, n < size - 1 ? n : size - 1);
    }
}

static void pause_while_running(handle *p, int millis) {
    for (int t = 0; t < millis && p->running; t += 20) usleep(20000);
}

static void *thermometry(void *arg) {
    handle *p = arg;
    while (p->running) {
        pthread_mutex_lock(&lock);
        camera *c = &cams[p->user];
        int r = p->rule;
        if (c->max[r] == 0) { /* first reading of this rule */
            c->max[r] = 30.5f + r;
            c->min[r] = 20.0f + r;
            c->avg[r] = 25.0f + r;
        }
        NET_DVR_THERMOMETRY_UPLOAD *u = &p->upload;
        u->byRuleID = (unsigned char) r;
        rule_name(c, r, u->szRuleName, sizeof u->szRuleName);
        u->fMaxTemperature = c->max[r];
        u->fMinTemperature = c->min[r];
        u->fAverageTemperature = c->avg[r];
        pthread_mutex_unlock(&lock);
        ((FRemoteConfigCallback) p->callback)(CALLBACK_DATA, u, sizeof *u, p->cb_user);
        pause_while_running(p, p->interval * 1000);
    }
    return NULL;
}

/* The camera's sound, 40 ms a block, handed to the voice callback as device audio (flag 1). */
static void *voice(void *arg) {
    handle *p = arg;
    for (int n = 0; p->running; n++) {
        for (int i = 0; i < 320; i++) p->audio[i] = tone((long) n * 320 + i);
        if (p->callback)
            ((FVoiceDataCallBack) p->callback)((long) (p - handles), p->audio, sizeof p->audio, 1, p->cb_user);
        pause_while_running(p, 40);
    }
    return NULL;
}

static long start_thread(int type, long user, void *(*run)(void *), void *callback, void *cbUser, int rule, int interval) {
    pthread_mutex_lock(&lock);
    long h = new_handle(type, (int) user);
    if (h >= 0) {
        handle *p = &handles[h];
        p->callback = callback;
        p->cb_user = cbUser;
        p->rule = rule;
        p->interval = interval > 0 ? interval : 1;
        p->running = 1;
        if (pthread_create(&p->thread, NULL, run, p)) {
            p->type = H_FREE;
            h = -1;
        }
    }
    pthread_mutex_unlock(&lock);
    return h;
}

static BOOL stop_thread(long h, int type) {
    handle *p = get_handle(h, type);
    if (!p || !p->running) return fail(ERR_HANDLE);
    p->running = 0;
    pthread_join(p->thread, NULL);
    p->type = H_FREE;
    return 1;
}

long NET_DVR_StartRemoteConfig(long user, int command, void *cond, int condSize, void *callback, void *cbUser) {
    if (!cam(user)) return -1;
    NET_DVR_REALTIME_THERMOMETRY_COND *tc = cond;
    if (command != CMD_REALTIME_THERMOMETRY || !callback || !tc || condSize < (int) sizeof *tc) return fail(ERR_ARG) - 1;
    return start_thread(H_THERMO, user, thermometry, callback, cbUser, tc->byRuleID, tc->wInterval);
}

BOOL NET_DVR_StopRemoteConfig(long h) { return stop_thread(h, H_THERMO); }

long NET_DVR_StartVoiceCom_V30(long user, int channel, BOOL raw, void *callback, void *cbUser) {
    if (!cam(user)) return -1;
    return start_thread(H_VOICE, user, voice, callback, cbUser, 0, 1);
}

BOOL NET_DVR_StopVoiceCom(long h) { return stop_thread(h, H_VOICE); }
