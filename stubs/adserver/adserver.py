#!/usr/bin/env python3
"""Stands in for the app's ad server (the `config`, `fetch`, `impression` and `click` calls of
ApiInterface, under the sports API base URL the app reads from its settings) and for the ad SDK's
`api/v1/sdk_fetch` endpoint.

    python3 stubs/adserver/adserver.py PORT DATA_DIR

DATA_DIR holds the data it serves (see example/):
  config.json     {"ip_country": "ng", "placements": {"Home": {...}, "Interstitial": {...}}}
                  Each placement is sent as the app expects it: {"name": ..., "data": base64(JSON)}.
  providers.json  {"<pid>": {"accessID": ..., "deliveries": [{"id", "type", "sdkSource", "sdkPlcKey", ...}]}}
                  `fetch?pid=<pid>` answers {"ret": "ok", "msg": "", "dat": <that entry>}; an unknown pid
                  answers ret "no_fill".
  sdk_fetch.json  {"<placementKey>": <response>}; a POST to api/v1/sdk_fetch answers, as given, the
                  response for the placementKey named in its JSON body (an unknown key: ret "no_fill"), with
                  "{server}" in it replaced by this server's own base URL (for the creatives' tracker and
                  click URLs). A response is {"ret": "ok", "ads": [ad, ...]}, each ad as the SDK stores one:
                  {"placementId", "creative": {"type" (CreativeType), "title", "description",
                  "imageUrlLight", "iconUrlLight", "ctaButtonVisible", "ctaButtonText", ...},
                  "adTrackers": [{"eventType": "IMPRESSION"|"CLICK"|..., "urls": [...]}], "clickUrl",
                  "adChoiceUrl", "ecpm", "expireTimestamp", "closeMode" (SKIP, MANUAL or STATIC, for a
                  NATIVE_INTERSTITIAL)}.
  Any GET under /track/ (a creative's tracker URL) answers {"ret": "ok"}; GET /img/<name> serves the file
  DATA_DIR/img/<name> (a creative's image or icon).
Every request (path, query, body) is appended to DATA_DIR/received.jsonl, and GET /_received returns
them as a JSON array, so impressions and clicks the app sent can be checked.
"""
import base64
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

LOCK = threading.Lock()


def load(data_dir, name, default):
    path = os.path.join(data_dir, name)
    if not os.path.exists(path):
        return default
    with open(path, encoding="utf-8") as f:
        return json.load(f)


class Handler(BaseHTTPRequestHandler):
    data_dir = "."

    def log_message(self, fmt, *args):
        sys.stderr.write("adserver: " + (fmt % args) + "\n")

    def reply(self, obj, status=200):
        body = json.dumps(obj).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def record(self, path, query, body):
        entry = {"method": self.command, "path": path, "query": query, "body": body}
        with LOCK, open(os.path.join(self.data_dir, "received.jsonl"), "a", encoding="utf-8") as f:
            f.write(json.dumps(entry) + "\n")

    def received(self):
        path = os.path.join(self.data_dir, "received.jsonl")
        if not os.path.exists(path):
            return []
        with LOCK, open(path, encoding="utf-8") as f:
            return [json.loads(line) for line in f if line.strip()]

    def handle_any(self):
        url = urlsplit(self.path)
        path = url.path
        query = dict(parse_qsl(url.query, keep_blank_values=True))
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length).decode("utf-8") if length else ""
        if path == "/_received":
            return self.reply(self.received())
        self.record(path, query, raw)
        name = path.rstrip("/").rsplit("/", 1)[-1]
        if path.endswith("/api/v1/sdk_fetch") or path == "/api/v1/sdk_fetch":
            try:
                request = json.loads(raw) if raw else {}
            except ValueError:
                return self.reply({"ret": "bad_request"}, 400)
            creatives = load(self.data_dir, "sdk_fetch.json", {})
            key = str(request.get("placementKey", ""))
            base = "http://%s:%d/" % self.server.server_address[:2]
            answer = json.dumps(creatives.get(key, {"ret": "no_fill"})).replace("{server}", base)
            return self.reply(json.loads(answer))
        if path.startswith("/track/"):
            return self.reply({"ret": "ok"})
        if path.startswith("/img/"):
            image = os.path.join(self.data_dir, "img", os.path.basename(path))
            if os.path.exists(image):
                with open(image, "rb") as f:
                    body = f.read()
                self.send_response(200)
                self.send_header("Content-Type", "image/png")
                self.send_header("Content-Length", str(len(body)))
                self.end_headers()
                self.wfile.write(body)
                return None
        if name == "config":
            config = load(self.data_dir, "config.json", {})
            dat = [{"name": n, "data": base64.b64encode(json.dumps(p).encode("utf-8")).decode("ascii")}
                   for n, p in config.get("placements", {}).items()]
            return self.reply({"ret": "ok", "msg": "", "ip_country": config.get("ip_country", ""),
                               "ip_address": self.client_address[0], "dat": dat})
        if name == "fetch":
            providers = load(self.data_dir, "providers.json", {})
            entry = providers.get(query.get("pid", ""))
            if entry is None:
                return self.reply({"ret": "no_fill", "msg": "no provider list for this pid"})
            return self.reply({"ret": "ok", "msg": "", "dat": entry})
        if name in ("impression", "click"):
            return self.reply({"ret": "ok", "msg": ""})
        return self.reply({"ret": "not_found", "msg": path}, 404)

    do_GET = handle_any
    do_POST = handle_any


def main():
    if len(sys.argv) != 3:
        sys.exit("usage: adserver.py PORT DATA_DIR")
    Handler.data_dir = sys.argv[2]
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    sys.stderr.write("adserver: listening on 127.0.0.1:%s\n" % sys.argv[1])
    server.serve_forever()


if __name__ == "__main__":
    main()
