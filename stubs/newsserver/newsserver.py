#!/usr/bin/env python3
"""Stands in for the app's news servers: the news client (`{news_base_url}/{region}/{lang}/`: the news tab's
`v1/news/category/soccer`, the news bar's `v1/news/newsbar`, `log_session_info`, `log_session_events`, `device_id`),
the push report host (`token`, `log`), the football host's `news/channel?channel=top_news`, the sports client's
`v1/ip2location` and `v1/related/{entry_id}` (`base_url`), the fact client's `v1/activity/entry/list`
(`{base_url}/fact/`), the article pages that the in-app browser opens and the articles' images.

    python3 stubs/newsserver/newsserver.py PORT DATA_DIR [SPORTS_URL]

The app reaches it through its own host settings (AppSettings `news_base_url`, `push_report_base_url`,
`article_detail_host`, `base_url`, FootballConfig `apex_football_base_url`, or remote `hosts_config`) set to
http://127.0.0.1:PORT. Paths are matched by their ending, so any `{region}/{lang}/` prefix works.

DATA_DIR holds the data it serves (see example/):
  articles.json         a JSON array of articles in the app's wire form (news_entry_id, news_id, type, category,
                        title, summary, thumbnail, timestamp, source_name, ...) plus an optional "body" (text of
                        the article page), "channels" (names such as "top_news") and "related" (the entry ids
                        that the sports client's `v1/related/{entry_id}`, the article page's related list, answers).
                        Articles are served newest first; an article without transcoded_url gets this server's
                        page for it (open_type "transcoded" unless the article names one). A thumbnail given as a
                        path ("/image/RRGGBB.png") is a URL on this server, which answers it with a plain image of
                        that one colour (160x90 PNG).
  event_entrance.json   optional: the list answered to v1/activity/entry/list, filtered by `country` when an entry
                        names "countries".
  location.json         optional: the answer to v1/ip2location ({"country_short", "country_long"}); without it,
                        that path answers 404.
The news tab pages by `action` (refresh: the first page; load_more: the page after the `load_more_count` pages
already loaded after it), PAGE_SIZE articles a
page. The news bar answers the newest soccer article that is not among the body's `clicked_news`.
`device_id` answers one stable id per `android_id` and keeps it. Every POSTed body (gzip bodies unpacked) and every
image request is appended to DATA_DIR/received.jsonl; GET /_received returns them as a JSON array. A body that is not
JSON where JSON is read answers 400; an unknown path answers 404, or, with SPORTS_URL, is passed on to that server with its answer passed back:
the sports host (`base_url`) also serves the ad calls, which the ad server (stubs/adserver) answers, so a run that
points `base_url` here gives this server the ad server's URL.
"""
import gzip
import html
import json
import os
import struct
import sys
import threading
import urllib.error
import urllib.request
import uuid
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

PAGE_SIZE = 10
LOCK = threading.Lock()


def solid_png(rgb, width=160, height=90):
    """A PNG of one colour: 8-bit RGB rows, each led by filter byte 0."""
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    rows = (b"\x00" + rgb * width) * height
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


def load(data_dir, name, default):
    path = os.path.join(data_dir, name)
    if not os.path.exists(path):
        return default
    with open(path, encoding="utf-8") as f:
        return json.load(f)


class Handler(BaseHTTPRequestHandler):
    data_dir = "."
    sports_url = None
    device_ids = {}

    def log_message(self, fmt, *args):
        sys.stderr.write("newsserver: " + (fmt % args) + "\n")

    def reply(self, obj, status=200, content_type="application/json; charset=utf-8"):
        body = obj if isinstance(obj, bytes) else json.dumps(obj).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def read_body(self):
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        if self.headers.get("Content-Encoding", "").lower() == "gzip" and raw:
            raw = gzip.decompress(raw)
        return raw.decode("utf-8", "replace")

    def record(self, path, query, body):
        entry = {"method": self.command, "path": path, "query": query, "body": body}
        with LOCK, open(os.path.join(self.data_dir, "received.jsonl"), "a", encoding="utf-8") as f:
            f.write(json.dumps(entry) + "\n")

    def received(self):
        path = os.path.join(self.data_dir, "received.jsonl")
        if not os.path.exists(path):
            return []
        with open(path, encoding="utf-8") as f:
            return [json.loads(line) for line in f if line.strip()]

    def articles(self):
        host = self.headers.get("Host") or "127.0.0.1"
        out = []
        for a in load(self.data_dir, "articles.json", []):
            a = dict(a)
            a.setdefault("type", "normal")
            if a.get("thumbnail"):
                a["thumbnail"] = ["http://%s%s" % (host, t) if t.startswith("/") else t for t in a["thumbnail"]]
            if not a.get("transcoded_url") and a.get("news_entry_id"):
                a["transcoded_url"] = "http://%s/article/%s" % (host, a["news_entry_id"])
                a.setdefault("open_type", "transcoded")
            out.append(a)
        out.sort(key=lambda a: a.get("timestamp") or 0, reverse=True)
        return out

    @staticmethod
    def wire(articles):
        return [{k: v for k, v in a.items() if k not in ("body", "channels", "related")} for a in articles]

    def article_list(self, articles):
        return {"request_id": uuid.uuid4().hex, "articles": self.wire(articles)}

    def json_body(self, body):
        try:
            return json.loads(body) if body.strip() else {}
        except ValueError:
            self.reply({"error": "body is not JSON"}, 400)
            return None

    def not_served(self, body=None):
        if not self.sports_url:
            return self.reply({"error": "not found"}, 404)
        request = urllib.request.Request(self.sports_url.rstrip("/") + self.path, data=body, method=self.command,
                                         headers={"Content-Type": self.headers.get("Content-Type", "text/plain")})
        try:
            with urllib.request.urlopen(request, timeout=30) as answer:
                status, content_type, payload = answer.status, answer.headers.get("Content-Type"), answer.read()
        except urllib.error.HTTPError as e:
            status, content_type, payload = e.code, e.headers.get("Content-Type"), e.read()
        self.reply(payload, status, content_type or "application/octet-stream")

    def do_GET(self):
        url = urlsplit(self.path)
        path, query = url.path, dict(parse_qsl(url.query))
        if path == "/_received":
            return self.reply(self.received())
        if path.endswith("/news/channel"):
            channel = query.get("channel", "")
            found = [a for a in self.articles() if channel in (a.get("channels") or [])]
            return self.reply(self.article_list(found))
        if path.endswith("/v1/ip2location"):
            location = load(self.data_dir, "location.json", None)
            return self.reply(location) if location is not None else self.reply({"error": "no location"}, 404)
        if path.endswith("/v1/activity/entry/list"):
            country = query.get("country")
            entries = [e for e in load(self.data_dir, "event_entrance.json", [])
                       if not country or not e.get("countries") or country in e["countries"]]
            return self.reply([{k: v for k, v in e.items() if k != "countries"} for e in entries])
        if path.startswith("/article/"):
            entry_id = path[len("/article/"):]
            for a in self.articles():
                if a.get("news_entry_id") == entry_id:
                    page = "<html><head><title>%s</title></head><body><h1>%s</h1><p>%s</p>%s</body></html>" % (
                        html.escape(a.get("title") or ""), html.escape(a.get("title") or ""),
                        html.escape(a.get("summary") or ""),
                        "".join("<p>%s</p>" % html.escape(p) for p in (a.get("body") or "").split("\n\n") if p))
                    return self.reply(page.encode("utf-8"), content_type="text/html; charset=utf-8")
            return self.reply({"error": "no such article"}, 404)
        if path.startswith("/image/") and path.endswith(".png"):
            self.record(path, query, "")
            try:
                rgb = bytes.fromhex(path[len("/image/"):-len(".png")])
            except ValueError:
                rgb = b""
            if len(rgb) != 3:
                return self.reply({"error": "no such image"}, 404)
            return self.reply(solid_png(rgb), content_type="image/png")
        self.not_served()

    def do_POST(self):
        url = urlsplit(self.path)
        path, query = url.path, dict(parse_qsl(url.query))
        body = self.read_body()
        self.record(path, query, body)
        if path.endswith("/v1/news/category/soccer"):
            if self.json_body(body) is None:
                return
            # load_more_count is the number of pages the app loaded after the refresh (0 for the first load more).
            page = int(query.get("load_more_count", "0")) + 1 if query.get("action") == "load_more" else 0
            soccer = [a for a in self.articles() if a.get("category", "soccer") == query.get("category_id", "soccer")]
            return self.reply(self.article_list(soccer[page * PAGE_SIZE:(page + 1) * PAGE_SIZE]))
        if "/v1/related/" in path:
            entry_id = path.rsplit("/", 1)[1]
            related = next((a.get("related") or [] for a in self.articles() if a.get("news_entry_id") == entry_id), [])
            return self.reply(self.article_list([a for a in self.articles() if a.get("news_entry_id") in related]))
        if path.endswith("/v1/news/newsbar"):
            data = self.json_body(body)
            if data is None:
                return
            clicked = set(data.get("clicked_news") or [])
            fresh = [a for a in self.articles() if a.get("category", "soccer") == query.get("category_id", "soccer")
                     and a.get("news_entry_id") not in clicked]
            return self.reply(self.article_list(fresh[:1]))
        if path.endswith("/device_id"):
            data = self.json_body(body)
            if data is None:
                return
            android_id = data.get("android_id") or ""
            with LOCK:
                device_id = self.device_ids.setdefault(android_id, uuid.uuid4().hex)
            return self.reply({"device_id": device_id})
        if path.endswith(("/log_session_info", "/log_session_events", "/token", "/log")):
            return self.reply(b"", content_type="text/plain")
        self.not_served(body.encode("utf-8"))


def main():
    if len(sys.argv) not in (3, 4):
        sys.exit("usage: newsserver.py PORT DATA_DIR [SPORTS_URL]")
    Handler.data_dir = sys.argv[2]
    Handler.sports_url = sys.argv[3] if len(sys.argv) == 4 else None
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    sys.stderr.write("newsserver: serving %s on http://127.0.0.1:%s\n" % (sys.argv[2], sys.argv[1]))
    server.serve_forever()


if __name__ == "__main__":
    main()
