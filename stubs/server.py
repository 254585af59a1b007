#!/usr/bin/env python3
"""Stand-in for the app's outside services, on 127.0.0.1, answering from the files in a data folder.

It serves what the app's clients ask of: the online music service (play address, lyric with
translation, playlist songs), the video site (a part's audio streams, a folder's videos), the lyric
site (search by name and artist), the third song source (lyric by id), the update server (latest
release) and the files themselves (audio, lyric files, covers). The data folder is read on every
request, so a test may change it while the server runs.

    python3 stubs/server.py [--port 8790] [--data stubs/data]

Prints "listening on PORT" once it accepts requests. Point the app at it with the setting
ServiceConfig.setBaseUrl(context, "http://127.0.0.1:PORT").
"""
import argparse, json, os, sys
from http.server import ThreadingHTTPServer, BaseHTTPRequestHandler
from urllib.parse import urlparse, parse_qs, quote

DATA = "."


def load(name):
    with open(os.path.join(DATA, name), encoding="utf-8") as f:
        return json.load(f)


def read_text(name):
    path = os.path.join(DATA, name)
    if not os.path.isfile(path):
        return None
    with open(path, encoding="utf-8") as f:
        return f.read()


class Handler(BaseHTTPRequestHandler):
    def base(self):
        return "http://%s:%d" % self.server.server_address[:2]

    def file_url(self, name):
        return "%s/files/%s" % (self.base(), quote(name))

    def send(self, status, body, kind="application/json; charset=utf-8"):
        data = body if isinstance(body, bytes) else body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def json(self, value):
        self.send(200, json.dumps(value, ensure_ascii=False))

    def missing(self):
        self.send(404, json.dumps({"error": "not found"}))

    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        route = getattr(self, "get_" + url.path.strip("/").replace("/", "_"), None)
        if url.path.startswith("/files/"):
            self.get_file(url.path[len("/files/"):])
        elif route is None:
            self.missing()
        else:
            route(q)

    def get_file(self, name):
        path = os.path.normpath(os.path.join(DATA, "files", name))
        if not path.startswith(os.path.join(DATA, "files")) or not os.path.isfile(path):
            return self.missing()
        with open(path, "rb") as f:
            self.send(200, f.read(), "application/octet-stream")

    # The online music service: songs.json maps a song id to its name, artist, cover, audio file
    # and lyric files; playlists.json maps a playlist id to its song ids.
    def netease_song(self, q):
        return load("netease/songs.json").get(q.get("id", ""))

    def get_netease_song_url(self, q):
        song = self.netease_song(q)
        if song is None:
            return self.missing()
        self.json({"id": q["id"], "url": self.file_url(song["file"])})

    def get_netease_lyric(self, q):
        song = self.netease_song(q)
        if song is None:
            return self.missing()
        self.json({"lrc": read_text("files/" + song["lrc"]) if song.get("lrc") else None,
                   "tlyric": read_text("files/" + song["tlyric"]) if song.get("tlyric") else None})

    def get_netease_playlist(self, q):
        ids = load("netease/playlists.json").get(q.get("id", ""))
        if ids is None:
            return self.missing()
        songs = load("netease/songs.json")
        self.json({"songs": [{"id": i, "name": songs[i]["name"], "artist": songs[i]["artist"],
                              "pic": self.file_url(songs[i]["pic"]) if songs[i].get("pic") else ""} for i in ids if i in songs]})

    # The video site: streams.json maps "bvid_cid" to that part's audio streams; videos.json
    # holds each video's title, uploader, cover and parts; folders.json a folder's videos.
    def get_bili_playurl(self, q):
        streams = load("bili/streams.json").get("%s_%s" % (q.get("bvid", ""), q.get("cid", "")))
        if streams is None:
            return self.missing()
        self.json({"audio": [{
            "url": self.file_url(s["file"]) if s.get("file") else "",
            "backupUrls": [self.file_url(b) for b in s.get("backupFiles", [])],
            "codec": s.get("codec", "mp4a.40.2"),
            "qualityId": s.get("qualityId", 0),
            "bitrateKbps": s["bitrateKbps"],
            "qualityTag": s.get("qualityTag"),
        } for s in streams]})

    def get_bili_folder(self, q):
        bvids = load("bili/folders.json").get(q.get("id", ""))
        if bvids is None:
            return self.missing()
        videos = load("bili/videos.json")
        self.json({"medias": [dict(videos[b], bvid=b, cover=self.file_url(videos[b]["cover"]) if videos[b].get("cover") else "")
                              for b in bvids if b in videos]})

    # The lyric site: lyricsite/index.json lists lyric files by name and artist.
    def get_lyrics_search(self, q):
        for entry in load("lyricsite/index.json"):
            if entry["name"] == q.get("name") and entry["artist"] == q.get("artist"):
                text = read_text("files/" + entry["file"])
                if text is not None:
                    return self.send(200, text, "text/plain; charset=utf-8")
        self.missing()

    # The third song source: a lyric file per song id.
    def get_api_lrc(self, q):
        text = read_text("files/api/%s.lrc" % os.path.basename(q.get("id", "")))
        if text is None:
            return self.missing()
        self.send(200, text, "text/plain; charset=utf-8")

    # The update server: the latest release as update/latest.json describes it.
    def get_update_latest(self, q):
        latest = load("update/latest.json")
        self.json(dict(latest, downloadUrl=self.file_url(latest["downloadFile"])))

    def log_message(self, *args):
        pass


def main():
    global DATA
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8790)
    parser.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "data"))
    args = parser.parse_args()
    DATA = os.path.abspath(args.data)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("listening on %d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    sys.exit(main())
