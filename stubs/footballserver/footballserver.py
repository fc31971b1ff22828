#!/usr/bin/env python3
"""Stands in for the football servers: the main football API (`apex_football_base_url`), the match-data API
(`apex_oscore_football_base_url`, paths `q/...`), the football news endpoint (`apex_news_football_base_url`) and the
live-updates WebSocket (`apex_football_live_url`, subprotocol oscore.v1), all on one localhost port.

    python3 stubs/footballserver/footballserver.py PORT DATA_FILE

Point the four settings at http://127.0.0.1:PORT/ (ws://127.0.0.1:PORT/live for the WebSocket). Paths are matched by
their ending, so any base path works. DATA_FILE (see example.json) holds:
  teams        [{"team_id", "name", "short_name"?, "country"?, "continent"?, "logo_url"?, "is_national_team"?,
                 "recommended"?, "tabs"?}]
  tournaments  [{"tournament_id", "name", "season"?, "country"?, "logo_url"?, "flag_url"?, "tabs"?}]
  events       [{"event_id", "tournament_id", "home_team_id", "away_team_id", "planned_start_timestamp" (seconds),
                 "status" (not_started | in_progress | interrupted | finished | canceled), "home_score"?,
                 "away_score"?, "time"?, "hot"?, "venue_name"?, "referee_name"?, "tabs"?}]
               tabs: the pages of a match, team or competition, [{"title", "category", "type": "webview"}]
  countries    [{"continent", "name", "logo_url"?, "code"?}]  (code: the country of its teams and competitions)
  polls        {"<event_id>": [{"rule_id", "title", "closed"?, "options": [{"title", "icon_url"?}]}]}
               A vote's question_id names the question's rule_id and the chosen option's index, two numbers with
               any separator ("12:0"); the code that builds it is missing, so this form is this server's reading.
  odds         {"<event_id>": {"name", "odds": [...]}}          (answered by odds/batch as given)
  odds_config  {"name"?, "features"?, ...}                         (answered by odds/config as given)
  incidents    {"<event_id>": [[...]]}, stats {"<event_id>": [...]}   (answered as given)
  news         [{"news_id", "news_entry_id", "title", "original_url", "timestamp", "thumbnail"?: [url], "tags"?: [str]}]
Answers are computed from that data: a day's matches grouped by competition (`events?date_ts`, paged by
page_no/page_size, `is_live`), a match, team or competition, match statuses, search, calendar days with hot and
followed matches, onboarding teams (recommended, and local by country), head-to-head, standings computed from the
finished matches, news by query. Subscriptions (`subscribe`, `subscribe/bulk`, DELETE `subscribe`) and poll votes are
kept per user in DATA_FILE.state.json, a followed team with the sub_flag it was last sent with (100 favourite, 101 favourite
national team), which `team` and GET `subscribe` answer. The data file is read again when it changes; every match whose status or score
changed is then pushed to the WebSocket clients subscribed to it (`["event", id]`) or to `["live_events"]`, as
`[id, "update", {}, [envelope]]`. POST /_event with a JSON object {"event_id", ...fields} changes a match the same way.
Errors answer non-2xx with {"code", "message"}.
"""
import base64
import hashlib
import json
import os
import re
import struct
import sys
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

LOCK = threading.RLock()
DAY = 86400


class Data:
    def __init__(self, path):
        self.path = path
        self.state_path = path + ".state.json"
        self.mtime = 0
        self.data = {}
        self.overrides = {}
        state = json.load(open(self.state_path)) if os.path.exists(self.state_path) else {}
        self.subs = state.get("subs", {})      # user -> object -> [ids]
        self.votes = state.get("votes", {})    # "event:rule" -> {user: option index}
        self.flags = state.get("flags", {})    # user -> "object:id" -> the sub_flag a follow was sent with
        self.sockets = []                      # (LiveSocket, set of subscriptions)
        self.reload()

    def save(self):
        with open(self.state_path, "w") as f:
            json.dump({"subs": self.subs, "votes": self.votes, "flags": self.flags}, f)

    def reload(self):
        mtime = os.path.getmtime(self.path)
        if mtime == self.mtime:
            return []
        before = {e["event_id"]: self.envelope(e) for e in self.events()} if self.data else {}
        with open(self.path, encoding="utf-8") as f:
            self.data = json.load(f)
        self.mtime = mtime
        return [e for e in self.events() if before.get(e["event_id"]) not in (None, self.envelope(e))]

    def events(self):
        return [dict(e, **self.overrides.get(e["event_id"], {})) for e in self.data.get("events", [])]

    def team(self, team_id):
        return next((t for t in self.data.get("teams", []) if t["team_id"] == team_id), None)

    def tournament(self, tournament_id):
        return next((t for t in self.data.get("tournaments", []) if t["tournament_id"] == tournament_id), None)

    def event(self, event_id):
        return next((e for e in self.events() if e["event_id"] == event_id), None)

    # -- shapes ---------------------------------------------------------------------------------------------------
    def side(self, event, which):
        team = self.team(event[which + "_team_id"]) or {"team_id": event[which + "_team_id"], "name": ""}
        out = {k: team[k] for k in ("team_id", "name", "short_name", "logo_url", "country") if k in team}
        if event.get(which + "_score") is not None:
            out["score"] = event[which + "_score"]
        return out

    def wire_event(self, event):
        tournament = self.tournament(event["tournament_id"]) or {}
        out = {"event_id": event["event_id"], "tournament_id": event["tournament_id"], "status": event["status"],
               "home_team": self.side(event, "home"), "away_team": self.side(event, "away"),
               "planned_start_timestamp": event["planned_start_timestamp"],
               "time": event.get("time") or {"start": event["planned_start_timestamp"]},
               "tournament_name": tournament.get("name"), "tournament_logo_url": tournament.get("logo_url"),
               "country": tournament.get("country"), "can_bet": str(event["event_id"]) in self.data.get("odds", {}),
               "tabs": event.get("tabs")}
        return {k: v for k, v in out.items() if v is not None}

    def envelope(self, event):
        def scores(which):
            side = self.side(event, which)
            return {"team_id": side["team_id"], "name": side["name"], "logo_url": side.get("logo_url"),
                    "scores": {"score": side["score"]} if "score" in side else None}
        timepoints = {"planned_start": float(event["planned_start_timestamp"])}
        if event["status"] != "not_started":  # a match under way has its clock: the kick-off of its "time"
            timepoints["base_time_1st_half_start"] = float((event.get("time") or {}).get(
                "start", event["planned_start_timestamp"]))
        return {"event_id": event["event_id"], "tournament_stage_id": event["tournament_id"],
                "status": event["status"], "home_team": scores("home"), "away_team": scores("away"),
                "timepoints": timepoints}

    def sub_flag(self, user, obj, oscore_id):
        if oscore_id not in self.subs.get(user, {}).get(obj, []):
            return 0
        return self.flags.get(user, {}).get("%s:%s" % (obj, oscore_id), 0)

    def standings(self, tournament_id):
        rows = {}
        for e in self.events():
            if e["tournament_id"] != tournament_id or e["status"] != "finished":
                continue
            for me, other in (("home", "away"), ("away", "home")):
                team = self.side(e, me)
                row = rows.setdefault(team["team_id"], {"team_id": team["team_id"], "name": team["name"],
                                                        "logo_url": team.get("logo_url") or "", "played": 0, "wins": 0,
                                                        "draws": 0, "defeats": 0, "goals_for": 0,
                                                        "goals_against": 0, "points": 0})
                mine, theirs = e.get(me + "_score") or 0, e.get(other + "_score") or 0
                row["played"] += 1
                row["goals_for"] += mine
                row["goals_against"] += theirs
                key, points = ("wins", 3) if mine > theirs else ("draws", 1) if mine == theirs else ("defeats", 0)
                row[key] += 1
                row["points"] += points
        ordered = sorted(rows.values(), key=lambda r: (-r["points"], r["goals_against"] - r["goals_for"],
                                                       -r["goals_for"], r["name"]))
        for rank, row in enumerate(ordered, 1):
            row["rank"] = rank
        return {"groups": [{"teams": ordered}]}


class ApiError(Exception):
    def __init__(self, code, message):
        super().__init__(message)
        self.code = code


def need(query, name):
    if name not in query or query[name] == "":
        raise ApiError(400, "missing " + name)
    return query[name]


class Handler(BaseHTTPRequestHandler):
    data = None
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        sys.stderr.write("footballserver: " + (fmt % args) + "\n")

    def reply(self, obj, status=200):
        body = json.dumps(obj).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def body_json(self):
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        try:
            return json.loads(raw) if raw.strip() else {}
        except ValueError:
            raise ApiError(400, "body is not JSON")

    def route(self):
        url = urlsplit(self.path)
        query = dict(parse_qsl(url.query))
        parts = [p for p in url.path.split("/") if p]
        with LOCK:
            pushed = self.data.reload()
        if pushed:
            push(self.data, pushed)
        if self.command == "GET" and parts[-1:] == ["live"] and self.headers.get("Upgrade", "").lower() == "websocket":
            LiveSocket(self, self.data).run()  # outside LOCK: the socket stays open, other requests go on
            return
        try:
            with LOCK:
                result = self.answer(self.command, parts, query)
            if result is not None:
                self.reply(result)
        except ApiError as e:
            self.reply({"code": e.code, "message": str(e)}, e.code)

    do_GET = do_PUT = do_DELETE = do_POST = route

    def answer(self, method, parts, query):
        d = self.data
        tail1 = parts[-1] if parts else ""
        tail2 = "/".join(parts[-2:])
        user = query.get("user_id", "")
        if method == "POST" and tail1 == "_event":
            change = self.body_json()
            event_id = change.get("event_id")
            if d.event(event_id) is None:
                raise ApiError(404, "no such event")
            d.overrides.setdefault(event_id, {}).update({k: v for k, v in change.items() if k != "event_id"})
            push(d, [d.event(event_id)])
            return {}
        if tail2 == "event/status":
            ids = [int(i) for i in need(query, "event_ids").split(",") if i]
            return {"status": {str(e["event_id"]): e["status"] for e in d.events() if e["event_id"] in ids}}
        if tail1 == "event":
            event = d.event(int(need(query, "event_id")))
            if event is None:
                raise ApiError(404, "no such event")
            # Like q/event_venue, a match always names its competition's logo (empty when it has none): the app
            # reads a match without it as malformed.
            tournament = d.tournament(event["tournament_id"]) or {}
            return {"event": dict(d.wire_event(event), tournament_logo_url=tournament.get("logo_url") or "")}
        if tail1 == "events":
            start = int(need(query, "date_ts"))
            live = query.get("is_live") in ("1", "true")
            day = [e for e in d.events() if (e["status"] in ("in_progress", "interrupted") if live
                                             else start <= e["planned_start_timestamp"] < start + DAY)]
            groups = {}
            for e in sorted(day, key=lambda e: (e["planned_start_timestamp"], e["event_id"])):
                groups.setdefault(e["tournament_id"], []).append(d.wire_event(e))
            tournaments = [dict(d.tournament(t) or {"tournament_id": t, "name": ""}, events=events)
                           for t, events in groups.items()]
            size = int(query.get("page_size") or len(tournaments) or 1)
            page = int(query.get("page_no") or 0)
            return {"tournaments": tournaments[page * size:(page + 1) * size]}
        if tail1 == "team":
            team = d.team(int(need(query, "team_id")))
            if team is None:
                raise ApiError(404, "no such team")
            return {"team": dict(team, sub_flag=d.sub_flag(user, "team", team["team_id"]))}
        if tail1 == "tournament":
            tournament = d.tournament(int(need(query, "tournament_id")))
            if tournament is None:
                raise ApiError(404, "no such tournament")
            return {"tournament": tournament}
        if tail2 == "onboarding/teams":
            teams = d.data.get("teams", [])
            return {"recommended": [t for t in teams if t.get("recommended")],
                    "local": [t for t in teams if t.get("country") and t.get("country") == query.get("country")]}
        if tail2 == "subscribe/bulk" and method == "PUT":
            obj = need(query, "object")
            ids = [int(i) for i in self.body_json().get("oscore_ids", [])]
            mine = d.subs.setdefault(need(query, "user_id"), {}).setdefault(obj, [])
            mine.extend(i for i in ids if i not in mine)
            d.save()
            return {"data": ""}
        if tail1 == "subscribe":
            user = need(query, "user_id")
            if method == "GET":
                mine = d.subs.get(user, {})
                return {"match": [d.wire_event(e) for e in d.events() if e["event_id"] in mine.get("match", [])],
                        "team": [dict(t, sub_flag=d.sub_flag(user, "team", t["team_id"]))
                                 for t in d.data.get("teams", []) if t["team_id"] in mine.get("team", [])],
                        "league": [t for t in d.data.get("tournaments", [])
                                   if t["tournament_id"] in mine.get("league", [])]}
            obj, oscore_id = need(query, "object"), int(need(query, "oscore_id"))
            mine = d.subs.setdefault(user, {}).setdefault(obj, [])
            if method == "PUT" and oscore_id not in mine:
                mine.append(oscore_id)
            if method == "PUT" and "sub_flag" in query:
                d.flags.setdefault(user, {})["%s:%s" % (obj, oscore_id)] = int(query["sub_flag"])
            if method == "DELETE" and oscore_id in mine:
                mine.remove(oscore_id)
                d.flags.get(user, {}).pop("%s:%s" % (obj, oscore_id), None)
            d.save()
            return {"data": ""}
        if tail2 == "poll/questions":
            body = self.body_json()
            return {"polls": [self.poll(body.get("oscore_id"), q, body.get("user_id"))
                              for q in d.data.get("polls", {}).get(str(body.get("oscore_id")), [])]}
        if tail2 == "poll/vote":
            body = self.body_json()
            numbers = re.fullmatch(r"(\d+)\D+(\d+)", str(body.get("question_id", "")))
            rule_id, option = numbers.groups() if numbers else ("", "0")
            polls = d.data.get("polls", {}).get(str(body.get("oscore_id")), [])
            question = next((q for q in polls if str(q["rule_id"]) == rule_id), None)
            if question is None or int(option) >= len(question["options"]):
                raise ApiError(400, "no such question or option")
            d.votes.setdefault("%s:%s" % (body.get("oscore_id"), rule_id), {})[str(body.get("user_id"))] = int(option)
            d.save()
            poll = self.poll(body.get("oscore_id"), question, body.get("user_id"))
            return {"result": {"vote_sum": poll["votes"], "polls": [o["proportion"] for o in poll["options"]]}}
        if tail2 == "user/calendar":
            start, end = int(need(query, "start_ts")), int(need(query, "end_ts"))
            mine = d.subs.get(user, {})
            days_hot, days_sub = set(), set()
            for e in d.events():
                ts = e["planned_start_timestamp"]
                if not start <= ts < end:
                    continue
                day = start + (ts - start) // DAY * DAY
                if e.get("hot"):
                    days_hot.add(day)
                if (e["event_id"] in mine.get("match", []) or e["tournament_id"] in mine.get("league", [])
                        or {e["home_team_id"], e["away_team_id"]} & set(mine.get("team", []))):
                    days_sub.add(day)
            return {"hot_events": sorted(days_hot), "sub_events": sorted(days_sub)}
        if tail2 == "odds/config":
            return d.data.get("odds_config", {"features": []})
        if tail2 == "odds/batch":
            ids = need(query, "event_ids").split(",")
            return {"data": {i: d.data.get("odds", {})[i] for i in ids if i in d.data.get("odds", {})}}
        if tail1 == "search":
            term = need(query, "term").lower()
            scope = query.get("scope", "")
            # A country's whole name (its search screen asks it) also finds the country's teams and competitions.
            codes = [c.get("code") for c in d.data.get("countries", []) if c.get("code") and term == c["name"].lower()]
            teams = [t for t in d.data.get("teams", []) if (term in t["name"].lower() or t.get("country") in codes)
                     and (scope != "national_team" or t.get("is_national_team"))
                     and (scope != "team" or not t.get("is_national_team"))]
            return {"teams": teams,
                    "tournaments": [t for t in d.data.get("tournaments", [])
                                    if term in t["name"].lower() or t.get("country") in codes],
                    "countries": [c for c in d.data.get("countries", []) if term in c["name"].lower()]}
        if tail2 == "q/event_venue":
            event = d.event(int(need(query, "event_id")))
            if event is None:
                raise ApiError(404, "no such event")
            venue = dict(d.wire_event(event), live_details=event["status"] == "in_progress", leg=1, total_legs=1,
                         name="%s - %s" % (d.side(event, "home")["name"], d.side(event, "away")["name"]),
                         tournament_stage_id=event["tournament_id"], status_description=event["status"],
                         status_description_en=event["status"], venue_name=event.get("venue_name"),
                         referee_name=event.get("referee_name"))
            tournament = d.tournament(event["tournament_id"]) or {}
            # The match-data API always names the competition's logo and country (empty when it has none).
            venue.update(tournament_logo_url=tournament.get("logo_url") or "", tournament_country=tournament.get("country") or "")
            return {"venue": {k: v for k, v in venue.items() if v is not None}}
        if tail2 == "q/h2h":
            first, second = int(need(query, "team_id")), query.get("second_team_id")
            found = [e for e in d.events() if first in (e["home_team_id"], e["away_team_id"])
                     and (second is None or int(second) in (e["home_team_id"], e["away_team_id"]))
                     and e["status"] == "finished"]
            found.sort(key=lambda e: -e["planned_start_timestamp"])
            count, page = int(query.get("count") or 20), int(query.get("page") or 0)
            return {"events": [dict(d.wire_event(e), tournament_stage_id=e["tournament_id"], live_details=False,
                                    name="%s - %s" % (d.side(e, "home")["name"], d.side(e, "away")["name"]))
                               for e in found[page * count:(page + 1) * count]]}
        if tail2 == "q/tournament_standing":
            return d.standings(int(need(query, "tournament_id")))
        if tail2 == "q/event_incidents":
            return {"incidents": d.data.get("incidents", {}).get(need(query, "event_id"), [])}
        if tail2 == "q/event_stats":
            event = d.event(int(need(query, "event_id")))
            if event is None:
                raise ApiError(404, "no such event")
            return {"home_team": d.side(event, "home"), "away_team": d.side(event, "away"),
                    "stats": d.data.get("stats", {}).get(str(event["event_id"]), [])}
        if tail1 == "news" and "subscribe" in parts:
            words = re.findall(r"\w+", query.get("query", "").lower())  # the match page asks "Home - Away"
            last = int(query.get("last_ts") or 0)
            found = [a for a in d.data.get("news", [])
                     if all(w in (a["title"] + " " + " ".join(a.get("tags", []))).lower() for w in words)
                     and (not last or a.get("timestamp", 0) < last)]
            found.sort(key=lambda a: -a.get("timestamp", 0))
            # An article always names its thumbnails (a list, empty when it has none).
            return {"articles": [dict({k: v for k, v in a.items() if k != "tags"}, thumbnail=a.get("thumbnail", []))
                                 for a in found[:10]]}
        raise ApiError(404, "not found")

    def poll(self, event_id, question, user):
        votes = self.data.votes.get("%s:%s" % (event_id, question["rule_id"]), {})
        counts = [0] * len(question["options"])
        for option in votes.values():
            counts[option] += 1
        total = sum(counts)
        return {"rule_id": question["rule_id"], "title": question.get("title"), "votes": total,
                "closed": bool(question.get("closed")),
                "options": [{"title": o["title"], "icon_url": o.get("icon_url"), "show_icon": bool(o.get("icon_url")),
                             "proportion": (counts[i] / total) if total else 0.0}
                            for i, o in enumerate(question["options"])]}


class LiveSocket:
    """One WebSocket client: RPC frames [id, method, meta, params] / [id, success, meta, value]."""

    def __init__(self, handler, data):
        self.handler, self.data = handler, data
        self.subscriptions = set()
        self.write_lock = threading.Lock()
        self.next_id = 1

    def run(self):
        key = self.handler.headers.get("Sec-WebSocket-Key", "")
        accept = base64.b64encode(hashlib.sha1((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").encode()).digest())
        self.handler.send_response(101)
        self.handler.send_header("Upgrade", "websocket")
        self.handler.send_header("Connection", "Upgrade")
        self.handler.send_header("Sec-WebSocket-Accept", accept.decode())
        self.handler.send_header("Sec-WebSocket-Protocol", "oscore.v1")
        self.handler.end_headers()
        self.handler.close_connection = True
        with LOCK:
            self.data.sockets.append(self)
        try:
            while True:
                opcode, payload = self.read_frame()
                if opcode == 8:
                    self.write_frame(8, payload[:2])
                    break
                if opcode == 9:
                    self.write_frame(10, payload)
                elif opcode == 1:
                    for line in payload.decode("utf-8").splitlines():
                        if line.strip():
                            self.on_request(json.loads(line))
        except (OSError, ValueError, struct.error):
            pass
        finally:
            with LOCK:
                if self in self.data.sockets:
                    self.data.sockets.remove(self)

    def read_exact(self, n):
        data = self.handler.rfile.read(n)
        if len(data) < n:
            raise OSError("closed")
        return data

    def read_frame(self):
        first, second = self.read_exact(2)
        length = second & 0x7F
        if length == 126:
            length = struct.unpack(">H", self.read_exact(2))[0]
        elif length == 127:
            length = struct.unpack(">Q", self.read_exact(8))[0]
        mask = self.read_exact(4) if second & 0x80 else b"\0\0\0\0"
        payload = bytes(b ^ mask[i % 4] for i, b in enumerate(self.read_exact(length)))
        return first & 0x0F, payload

    def write_frame(self, opcode, payload):
        header = bytes([0x80 | opcode])
        n = len(payload)
        header += bytes([n]) if n < 126 else bytes([126]) + struct.pack(">H", n) if n < 65536 else \
            bytes([127]) + struct.pack(">Q", n)
        with self.write_lock:
            self.handler.wfile.write(header + payload)
            self.handler.wfile.flush()

    def send(self, frame):
        self.write_frame(1, json.dumps(frame).encode("utf-8"))

    def on_request(self, frame):
        frame_id, method = frame[0], frame[1]
        if isinstance(method, bool):
            return
        params = frame[3] if len(frame) > 3 else []
        key = tuple(params)
        if method == "subscribe":
            self.subscriptions.add(key)
            self.send([frame_id, True, {}, None])
            with LOCK:
                events = [e for e in self.data.events() if self.wants(key, e)]
            if events:
                self.push([self.data.envelope(e) for e in events])
        elif method == "unsubscribe":
            self.subscriptions.discard(key)
            self.send([frame_id, True, {}, None])
        elif method == "ping":
            self.send([frame_id, True, {}, "pong"])
        else:
            self.send([frame_id, False, {}, "unknown method " + str(method)])

    @staticmethod
    def wants(key, event):
        if key[:1] == ("event",):
            return len(key) > 1 and key[1] == event["event_id"]
        return key[:1] == ("live_events",) and event["status"] in ("in_progress", "interrupted")

    def push(self, envelopes):
        with self.write_lock:
            frame_id = self.next_id
            self.next_id += 1
        self.send([frame_id, "update", {}, envelopes])


def push(data, events):
    with LOCK:
        sockets = list(data.sockets)
    for socket in sockets:
        envelopes = [data.envelope(e) for e in events
                     if any(key[:1] == ("live_events",) or LiveSocket.wants(key, e) for key in socket.subscriptions)]
        if envelopes:
            try:
                socket.push(envelopes)
            except OSError:
                pass


def watch(data):
    while True:
        time.sleep(1)
        with LOCK:
            changed = data.reload()
        if changed:
            push(data, changed)


def main():
    if len(sys.argv) != 3:
        sys.exit("usage: footballserver.py PORT DATA_FILE")
    Handler.data = Data(sys.argv[2])
    threading.Thread(target=watch, args=(Handler.data,), daemon=True).start()
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    sys.stderr.write("footballserver: serving %s on http://127.0.0.1:%s\n" % (sys.argv[2], sys.argv[1]))
    server.serve_forever()


if __name__ == "__main__":
    main()
