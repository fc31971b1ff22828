#!/usr/bin/env python3
"""Stands in for the chat's server: TLS straight on a TCP socket, one JSON array a line, as the chat's Net,
PacketWriter and PacketReader speak it, and the HTTPS upload/download service on the same host and port.

    python3 stubs/chatserver/chatserver.py PORT DATA_DIR

The app reaches it through the "hype" preferences `traffic-routing-server-name` (127.0.0.1 or localhost) and
`traffic-routing-port` (PORT). The certificate is DATA_DIR/server.crt with its key DATA_DIR/server.key; when they are
missing the server makes a self-signed pair for localhost/127.0.0.1 with openssl. A run trusts it through the JVM's
trust store, not by loosening the app's checks:
    keytool -importcert -noprompt -alias chat -file DATA_DIR/server.crt -keystore DATA_DIR/trust.p12 \
            -storetype PKCS12 -storepass changeit
    ... -Djavax.net.ssl.trustStore=DATA_DIR/trust.p12 -Djavax.net.ssl.trustStorePassword=changeit

Lines: a request is [id, "name", {args}] (either way); a response is [id, true, payload] or
[id, false, {"status_code", "reason"}]. The client's field spelling (snake_case or camelCase) is taken from its first
request with a key that shows it and used in the answers. Commands:
  protocol, client_info        the handshake
  user_create                  makes a user (any verification token) and answers its user id and password, with
                               restore {user_data} holding DATA_DIR/stickers.json and memes.json when there are
  login                        checks user id and password; wrong ones answer 401; answers {notification_config:
                               the args of the user's last kept setup_notifications (empty token when none)}
  ping                         answered; the server also pings a client that has been idle for 60 s
  user_presentation_update     keeps nickname, avatar upload id, identity key and capabilities, counts the
                               presentation's version up (`seqno`) and pushes user_presentation_update
                               {userId, presentation} to the other users' connected clients
  user_presentation            answers a user's kept presentation (404 for an unknown user)
  update_one_time_keys, request_one_time_key, delete_one_time_key
                               a pool of one-time keys per user; `generate_one_time_keys` is pushed to a user whose
                               pool falls below LOW_KEYS when a key is taken, and at login when it is below
  message                      gets a server id and the sender's id, is kept in DATA_DIR/messages.jsonl and is
                               relayed to every connected client of the recipient (queued until it connects); an
                               `ack` message goes back to the original sender the same way, and a recipient client's
                               answer to a relayed text or media message (one-to-one, or a chat's, below) goes to its
                               sender as an `ack` {messageId, senderId: the recipient, success}
  setup_notifications, mute_notifications, default_permissions_subscribe  accepted; the first two are kept per
                               user in state.json "notifications"
  muc_create                   {mucId, userIds}: keeps a group chat whose members are the creator and the users, with
                               its permission object (the creator holding the role "admin"); answers
                               {rejectedUserIds: []}
  (a club of DATA_DIR/clubs.json may give its permission object as "permissions" {scope, roles_by_user}: kept as
   version 1 by the first permissions command)
  permissions                  {scope, resource}: answers {permissions: the chat's kept permission object} (404 for
                               a chat with none)
  permissions_subscribe        {subscriptions: [{scope, resource, seqno}]}: the client gets permissions_updated
                               {permissions} now for each kept object newer than its seqno, and after each change
  permissions_update           {permissions}: keeps the object as the chat's (its version counted up), answers
                               {seqno: the new version} and pushes it to the subscribed clients
  muc_get_for_url              answers the chat id kept for a web page's url ({mucId}), 404 when it has none yet;
                               answered before login too
  muc_demand_for_url           the same after login, making the page's chat first when it has none
  history_online_users_subscribe, history_online_users_unsubscribe, history_online_users_get
                               a chat's online count is the number of users whose connected clients subscribed to
                               it; `get` answers {count, approximated: false}, and each change is pushed to the
                               subscribers as history_online_users_updated {mucId, count}
  user_data                    answers the asked keys it holds: "clubs" and "channels" as lists of {id}, from
                               DATA_DIR/clubs.json ({"clubs": [...], "channels": [...]}, each entry a muc's id with
                               its presentation fields); "sticker_sets" and "my_stickers" as DATA_DIR/stickers.json
                               and "meme_templates" as DATA_DIR/memes.json hold them (sent as written there);
                               "buddies" as the user's kept buddies, user id -> slot (0..8 a buddy's place, -1 a
                               friend without one); other keys are left out (no keys: all it holds)
  user_data_update             {key, value, updateDict}: the entries of value (or updateDict) are kept under the
                               user's key (state.json "user_data": user id -> key -> {id: entry}), so "buddies"
                               slots the client sends come back in user_data
  friend_add, friend_remove    {userId}: keeps the user's friends (state.json "friends": user id -> friend ids; 404
                               for an unknown user); an added friend without a buddy slot is kept in the buddies as
                               -1, a removed one leaves them; the user's connected clients get
                               user_data_updated {keys: ["buddies"]}
  contacts_add                 {phoneHashes}: keeps the hashes (state.json "contacts": user id -> hashes) and
                               answers {phone hash: user id} for those of users who signed up with that phone hash
  muc_presentation             answers the presentation of a club or channel of DATA_DIR/clubs.json (its fields
                               less the id; 404 for another muc)
  muc_join                     {mucId, slug}: makes the user a member of a club or channel of DATA_DIR/clubs.json
                               or of a chat it keeps (404 for another muc); members are kept in state.json "mucs"
  muc_get_invite_token         {mucId}: answers {token}, the invite token kept with a kept chat or a club or channel
                               of DATA_DIR/clubs.json (made on the first ask; 404 for another muc)
  muc_leave                    {mucId}: the user is a member of the kept chat no more
  muc_kick                     {mucId, userIds}: a member takes the users out of the kept chat's members (404 for
                               an unknown chat, 403 for a non-member); each kicked user's clients get
                               muc_unsubscribed {mucId} and the members' clients muc_left {mucId, userId}
  muc_participant_list         answers a kept chat's member ids
  history_fetch                {mucId, start, offset, inclusive}: a page of the chat's kept messages, oldest first:
                               the `offset` messages after `start` (before it when negative; the newest ones when
                               start is missing), with `start` itself when inclusive, and eof when the page reaches
                               that end of the history; 404 for an unknown start
  history_count_fetch          {mucId, start}: the number of kept messages after start (all without one)
  history_subscribe, history_unsubscribe
                               the client gets each new message of the chat; subscribing first sends the kept
                               messages after `start`, or all of them without one (a client subscribes without a
                               start only to a chat that its fetch found empty)
  react                        {mucId, messageId, action: add/remove, reaction}: keeps who reacted how to a kept
                               message of the chat (404 for another); history_fetch gives each message its
                               `reactions` counts ({reaction: count})
  message (to a chat)          a member's message to a kept chat or a club is kept with the chat (403 for others)
                               and relayed to the chat's subscribed clients but the sender's (each member client's
                               answer acked to the sender as for a one-to-one message); a typing notice
                               (`compose_status`) is relayed only, not kept
  message_delete               {mucId, messageId}: takes the sender's own kept message (by server id) out of the
                               chat's history (404 for an unknown message, 403 for another user's)
  roulette_match               keeps the client waiting until another user's client asks too, then answers both the
                               same new {rouletteId, isInitiator} (the later asker is the initiator); a client still
                               unpaired after ROULETTE_WAIT seconds gets 404 (no match found)
  roulette_match_abort         takes the client's waiting request back (it is left unanswered)
  roulette_leave               {rouletteId}: the other user of the roulette gets roulette_match_left {rouletteId}
  abuse_report_message, abuse_report_user, user_block
                               kept in state.json: "reports" as [reporter id, command, args], "blocks" as user id ->
                               the user ids it blocked (the server still relays their messages)
Any other command answers 501. Uploads: PUT /, /sticker, /meme-template, /link-preview, /avatar with
X-Authenticate: userId:password answer the new upload id as text (each upload's id, path and user are kept in
DATA_DIR/uploads.jsonl); GET /<uploadId> answers the stored bytes.
Users and one-time keys are kept in DATA_DIR/state.json.
"""
import json
import os
import re
import socket
import ssl
import subprocess
import sys
import threading
import time
import uuid

LOW_KEYS = 5
ACKED_TYPES = ("text", "media")  # relayed messages whose recipient's answer is acked to the sender
ROULETTE_WAIT = 25  # seconds; the client gives a match request 30 s (Net.longTimeoutMillis)
LOCK = threading.RLock()


def snake(name):
    return re.sub(r"(?<=[a-z0-9])([A-Z])", lambda m: "_" + m.group(1).lower(), name)


def camel(name):
    return re.sub(r"_([a-z0-9])", lambda m: m.group(1).upper(), name)


class State:
    def __init__(self, data_dir):
        self.data_dir = data_dir
        path = os.path.join(data_dir, "state.json")
        data = json.load(open(path, encoding="utf-8")) if os.path.exists(path) else {}
        self.users = data.get("users", {})
        self.keys = data.get("keys", {})
        self.pending = data.get("pending", {})
        self.web_chats = data.get("web_chats", {})
        self.notifications = data.get("notifications", {})
        self.reports = data.get("reports", [])  # [reporter id, command name, its args], oldest first
        self.blocks = data.get("blocks", {})  # user id -> the user ids that user blocked
        self.user_data = data.get("user_data", {})  # user id -> user_data key -> {id: entry} (e.g. buddies' slots)
        self.friends = data.get("friends", {})  # user id -> the user ids it added as friends
        self.contacts = data.get("contacts", {})  # user id -> the phone hashes of its address book
        # chat id -> {"members": [user ids], "messages": [kept messages, oldest first],
        #             "reactions": {server id: {reaction: [user ids]}}}
        #             "permissions": the chat's permission object (snake_case keys), for a group made here}
        self.mucs = data.get("mucs", {})
        self.permission_watchers = {}  # chat id -> connected clients subscribed to its permissions
        self.subscribers = {}  # chat id -> connected clients subscribed to its messages
        self.clients = {}
        self.watchers = {}  # chat id -> connected clients subscribed to its online count
        self.roulette_waiting = []  # [client, packet id] of unanswered roulette_match requests, oldest first
        self.roulettes = {}  # roulette id -> the two user ids it pairs

    def online_changed(self, muc_id):
        """Pushes a chat's online count (distinct users among its subscribed clients) to those clients."""
        with LOCK:
            clients = list(self.watchers.get(muc_id, []))
        count = len({c.user_id for c in clients})
        for client in clients:
            try:
                client.push("history_online_users_updated", {"muc_id": muc_id, "count": count})
            except OSError:
                pass  # a dropped client leaves the watchers when its own loop ends

    def permissions_changed(self, muc_id):
        """Pushes a chat's kept permission object to the clients subscribed to it, each in its own spelling."""
        with LOCK:
            clients = list(self.permission_watchers.get(muc_id, []))
            kept = self.mucs[muc_id]["permissions"]
        for client in clients:
            try:
                client.push("permissions_updated", {"permissions": client.permission_object(kept)}, True)
            except OSError:
                pass  # a dropped client leaves the watchers when its own loop ends

    def save(self):
        """Writes state.json whole (a temporary file renamed over it), so that a reader never sees it half written."""
        path = os.path.join(self.data_dir, "state.json")
        with open(path + ".tmp", "w", encoding="utf-8") as f:
            json.dump({"users": self.users, "keys": self.keys, "pending": self.pending,
                       "web_chats": self.web_chats, "notifications": self.notifications, "mucs": self.mucs,
                       "reports": self.reports, "blocks": self.blocks, "user_data": self.user_data,
                       "friends": self.friends, "contacts": self.contacts}, f)
        os.replace(path + ".tmp", path)

    def deliver(self, user_id, name, args, as_given=False):
        """Sends a command to every connected client of user_id, or keeps it until the user logs in."""
        with LOCK:
            clients = list(self.clients.get(user_id, []))
            if not clients:
                self.pending.setdefault(user_id, []).append([name, args, as_given])
                self.save()
        for client in clients:
            client.push(name, args, as_given)


class Client:
    def __init__(self, state, conn):
        self.state, self.conn = state, conn
        self.user_id = None
        self.style = None
        self.next_id = 1
        self.write_lock = threading.Lock()
        self.last_seen = time.time()
        self.awaiting = {}  # packet id of a relayed message -> (its sender, its id), until answered

    # -- wire -----------------------------------------------------------------------------------------------------
    def spell(self, obj):
        if isinstance(obj, dict):
            # Until the client's keys show its spelling, camelCase (the client's Gson has no naming policy).
            convert = snake if self.style == "snake" else camel
            return {convert(k): self.spell(v) for k, v in obj.items()}
        if isinstance(obj, list):
            return [self.spell(v) for v in obj]
        return obj

    def send(self, packet):
        data = (json.dumps(packet) + "\n").encode("utf-8")
        with self.write_lock:
            self.conn.sendall(data)

    def push(self, name, args, as_given=False):
        """Sends a server command; as_given keeps a relayed client's args as that client spelled them."""
        with self.write_lock:
            packet_id = self.next_id
            self.next_id += 1
            # A chat's history replayed to its sender's own client is no delivery.
            sender = self.get(args, "sender_id")
            if name == "message" and self.get(args, "type") in ACKED_TYPES and sender != self.user_id:
                self.awaiting[packet_id] = (sender, self.get(args, "id"))
        self.send([packet_id, name, args if as_given else self.spell(args)])

    def answered(self, packet_id, success):
        """The client's answer to a relayed message is its delivery ack, sent on to the message's sender."""
        with self.write_lock:
            sender, message_id = self.awaiting.pop(packet_id, (None, None))
        if sender and message_id:
            self.state.deliver(sender, "message", {"type": "ack", "message_id": message_id, "sender_id": self.user_id,
                                                   "success": success})

    def ok(self, packet_id, payload=None):
        self.send([packet_id, True] if payload is None else [packet_id, True, self.spell(payload)])

    def fail(self, packet_id, code, reason):
        self.send([packet_id, False, self.spell({"status_code": code, "reason": reason})])

    @staticmethod
    def get(args, name, default=None):
        """Reads a field in either spelling."""
        if name in args:
            return args[name]
        return args.get(camel(name), default)

    def permission_object(self, kept):
        """A kept permission object in the client's spelling: only its own field names are spelled, not the user ids,
        roles and permissions that key its maps."""
        return {(snake(k) if self.style == "snake" else camel(k)): v for k, v in kept.items()}

    def listed_mucs(self):
        """The clubs and channels of DATA_DIR/clubs.json by id."""
        path = os.path.join(self.state.data_dir, "clubs.json")
        listed = json.load(open(path, encoding="utf-8")) if os.path.exists(path) else {}
        return {m["id"]: m for ms in listed.values() for m in ms}

    def sticker_data(self):
        """The "sticker_sets" and "my_stickers" of DATA_DIR/stickers.json and the "meme_templates" of
        DATA_DIR/memes.json, as the client reads them."""
        data = {}
        for name in ("stickers.json", "memes.json"):
            path = os.path.join(self.state.data_dir, name)
            if os.path.exists(path):
                data.update(json.load(open(path, encoding="utf-8")))
        return data

    # -- commands -------------------------------------------------------------------------------------------------
    def handle(self, packet_id, name, args):
        if self.style is None and isinstance(args, dict):
            # Only a key that shows its spelling decides it ({"url": ...} fits both).
            if any(re.search(r"[a-z][A-Z]", k) for k in args):
                self.style = "camel"
            elif any("_" in k for k in args):
                self.style = "snake"
        state = self.state
        if name == "protocol":
            return self.ok(packet_id)
        if name == "client_info":
            return self.ok(packet_id, {"server_capabilities": 0, "server_version_name": "local",
                                       "server_hostname": socket.gethostname()})
        if name == "ping":
            return self.ok(packet_id)
        if name == "user_create":
            with LOCK:
                user_id = self.get(args, "user_id") or uuid.uuid4().hex[:16]
                password = uuid.uuid4().hex
                state.users[user_id] = {"password": password, "phone_hash": self.get(args, "phone_hash"),
                                        "nickname": self.get(args, "nickname")}
                state.save()
            answer = self.spell({"user_id": user_id, "password": password})
            stickers = self.sticker_data()
            if stickers:
                # A new account gets the sticker data as its restored user data, in the file's own spelling.
                answer["restore"] = {"user_data": stickers}
            return self.send([packet_id, True, answer])
        if name == "login":
            user = state.users.get(self.get(args, "user_id"))
            if not user or user["password"] != self.get(args, "password"):
                return self.fail(packet_id, 401, "wrong user id or password")
            self.user_id = self.get(args, "user_id")
            with LOCK:
                state.clients.setdefault(self.user_id, []).append(self)
                waiting = state.pending.pop(self.user_id, [])
                state.save()
                kept = [a for n, a in state.notifications.get(self.user_id, []) if n == "setup_notifications"]
            # The notification settings the server holds for the user, as the client sent them (its own spelling).
            config = kept[-1] if kept else {"token": {"registration_id": "", "project_id": ""}, "backend": "firebase"}
            key = "notification_config" if self.style == "snake" else "notificationConfig"
            self.send([packet_id, True, {key: config}])
            for pending_name, pending_args, as_given in waiting:
                self.push(pending_name, pending_args, as_given)
            if len(state.keys.get(self.user_id, [])) < LOW_KEYS:
                # A client whose pool is low (a new user's is empty) is asked for keys when it logs in.
                self.push("generate_one_time_keys", {})
            return
        if name == "muc_get_for_url" or name == "muc_demand_for_url" and self.user_id is not None:
            # A page's chat is looked up before login too (the client asks it on a connection without an account).
            url = self.get(args, "url")
            with LOCK:
                if url not in state.web_chats and name == "muc_demand_for_url":
                    state.web_chats[url] = uuid.uuid4().hex[:16]
                    state.save()
                muc_id = state.web_chats.get(url)
            if muc_id is None:
                return self.fail(packet_id, 404, "no chat for this page")
            return self.ok(packet_id, {"muc_id": muc_id})
        if self.user_id is None:
            return self.fail(packet_id, 403, "not logged in")
        if name == "user_presentation_update":
            with LOCK:
                user = state.users[self.user_id]
                for field in ("nickname", "avatar_upload_id", "identity_key", "capabilities"):
                    value = self.get(args, field)
                    if value is not None:
                        user[field] = value
                # The presentation's version, which the client reads as `seqno` (UserPresentation).
                user["seqno"] = user.get("seqno", 0) + 1
                state.save()
                shown = {k: v for k, v in user.items() if k not in ("password", "phone_hash")}
                others = [c for uid, cs in state.clients.items() if uid != self.user_id for c in cs]
            self.ok(packet_id)
            # The other users' connected clients hear of the new presentation (UserPresentation.Update.In).
            for client in others:
                try:
                    client.push("user_presentation_update", {"user_id": self.user_id, "presentation": shown})
                except OSError:
                    pass  # a dropped client leaves the clients when its own loop ends
            return
        if name in ("user_data", "muc_presentation"):
            path = os.path.join(state.data_dir, "clubs.json")
            listed = json.load(open(path, encoding="utf-8")) if os.path.exists(path) else {}
            if name == "user_data":
                stickers = self.sticker_data()
                with LOCK:
                    kept = {k: dict(v) for k, v in state.user_data.get(self.user_id, {}).items()}
                keys = self.get(args, "keys") or list(listed) + list(stickers) + list(kept)
                answer = self.spell({k: [{"id": m["id"]} for m in listed[k]] for k in keys if k in listed})
                answer.update({k: stickers[k] for k in keys if k in stickers})
                # Kept entries join the file's (user ids and media ids are map keys, so they go as they are).
                answer.update({k: dict(stickers.get(k) or {}, **kept[k]) for k in keys if k in kept})
                return self.send([packet_id, True, answer])
            muc_id = self.get(args, "muc_id")
            muc = next((m for ms in listed.values() for m in ms if m["id"] == muc_id), None)
            if muc is None:
                return self.fail(packet_id, 404, "unknown muc")
            return self.ok(packet_id, {k: v for k, v in muc.items() if k not in ("id", "permissions")})
        if name == "user_data_update":
            key = self.get(args, "key")
            entries = self.get(args, "value") or self.get(args, "update_dict") or {}
            with LOCK:
                state.user_data.setdefault(self.user_id, {}).setdefault(key, {}).update(entries)
                state.save()
            return self.ok(packet_id)
        if name in ("friend_add", "friend_remove"):
            friend = self.get(args, "user_id")
            if friend not in state.users:
                return self.fail(packet_id, 404, "unknown user")
            with LOCK:
                friends = state.friends.setdefault(self.user_id, [])
                buddies = state.user_data.setdefault(self.user_id, {}).setdefault("buddies", {})
                if name == "friend_add" and friend not in friends:
                    friends.append(friend)
                    buddies.setdefault(friend, -1)
                elif name == "friend_remove" and friend in friends:
                    friends.remove(friend)
                    buddies.pop(friend, None)
                state.save()
            self.ok(packet_id)
            state.deliver(self.user_id, "user_data_updated", {"keys": ["buddies"]})
            return
        if name == "contacts_add":
            hashes = self.get(args, "phone_hashes") or []
            with LOCK:
                kept = state.contacts.setdefault(self.user_id, [])
                kept.extend(h for h in hashes if h not in kept)
                state.save()
                # Hashes are map keys, so they go as they are.
                known = {u["phone_hash"]: uid for uid, u in state.users.items()
                         if u.get("phone_hash") in hashes and uid != self.user_id}
            return self.send([packet_id, True, known])
        if name == "user_presentation":
            user_id = self.get(args, "user_id")
            user = state.users.get(user_id)
            if user is None:
                return self.fail(packet_id, 404, "unknown user")
            shown = {k: v for k, v in user.items() if k not in ("password", "phone_hash")}
            return self.ok(packet_id, dict(shown, user_id=user_id))
        if name == "update_one_time_keys":
            with LOCK:
                pool = [] if self.get(args, "clear") else state.keys.get(self.user_id, [])
                pool.extend({"id": e["id"], "key": e["key"]} for e in self.get(args, "keys", []))
                state.keys[self.user_id] = pool
                state.save()
            return self.ok(packet_id)
        if name == "delete_one_time_key":
            with LOCK:
                key_id = self.get(args, "id")
                state.keys[self.user_id] = [k for k in state.keys.get(self.user_id, []) if k["id"] != key_id]
                state.save()
            return self.ok(packet_id)
        if name == "request_one_time_key":
            owner = self.get(args, "user_id")
            with LOCK:
                pool = state.keys.get(owner, [])
                if not pool:
                    return self.fail(packet_id, 404, "no one-time key left")
                key = pool.pop(0)
                low = len(pool) < LOW_KEYS
                state.save()
            self.ok(packet_id, key)
            if low:
                state.deliver(owner, "generate_one_time_keys", {})
            return
        if name == "muc_join":
            muc_id = self.get(args, "muc_id")
            with LOCK:
                if muc_id not in state.mucs and muc_id not in self.listed_mucs():
                    return self.fail(packet_id, 404, "unknown muc")
                members = state.mucs.setdefault(muc_id, {"members": [], "messages": []})["members"]
                if self.user_id not in members:
                    members.append(self.user_id)
                    state.save()
            return self.ok(packet_id)
        if name == "muc_get_invite_token":
            muc_id = self.get(args, "muc_id")
            with LOCK:
                if muc_id not in state.mucs and muc_id not in self.listed_mucs():
                    return self.fail(packet_id, 404, "unknown muc")
                muc = state.mucs.setdefault(muc_id, {"members": [], "messages": []})
                token = muc.setdefault("invite_token", uuid.uuid4().hex[:12])
                state.save()
            return self.ok(packet_id, {"token": token})
        if name == "muc_leave":
            with LOCK:
                members = state.mucs.get(self.get(args, "muc_id"), {}).get("members", [])
                if self.user_id in members:
                    members.remove(self.user_id)
                    state.save()
            return self.ok(packet_id)
        if name == "muc_kick":
            muc_id = self.get(args, "muc_id")
            with LOCK:
                muc = state.mucs.get(muc_id)
                if muc is None:
                    return self.fail(packet_id, 404, "unknown muc")
                if self.user_id not in muc["members"]:
                    return self.fail(packet_id, 403, "not a member of the chat")
                kicked = [u for u in self.get(args, "user_ids", []) if u in muc["members"]]
                for user_id in kicked:
                    muc["members"].remove(user_id)
                state.save()
                members = list(muc["members"])
                # The kicked users' clients get the chat's messages no more.
                clients = state.subscribers.get(muc_id, [])
                clients[:] = [c for c in clients if c.user_id not in kicked]
            self.ok(packet_id)
            # The kicked users hear they were unsubscribed; the members' clients that the user left.
            for user_id in kicked:
                state.deliver(user_id, "muc_unsubscribed", {"muc_id": muc_id})
                for member in members:
                    state.deliver(member, "muc_left", {"muc_id": muc_id, "user_id": user_id})
            return
        if name == "muc_participant_list":
            muc = state.mucs.get(self.get(args, "muc_id"))
            return self.fail(packet_id, 404, "unknown muc") if muc is None else self.ok(packet_id, muc["members"])
        if name in ("history_fetch", "history_count_fetch", "history_subscribe"):
            muc_id = self.get(args, "muc_id")
            with LOCK:
                kept = list(state.mucs.get(muc_id, {}).get("messages", []))
            start = self.get(args, "start")
            ids = [self.get(m, "server_id") for m in kept]
            if start is not None and start not in ids:
                return self.fail(packet_id, 404, "unknown message")
            after = ids.index(start) + 1 if start is not None else 0
            if name == "history_count_fetch":
                return self.ok(packet_id, {"count": len(kept) - after, "approximated": False})
            if name == "history_subscribe":
                with LOCK:
                    clients = state.subscribers.setdefault(muc_id, [])
                    if self not in clients:
                        clients.append(self)
                self.ok(packet_id)
                for message in kept[after:]:
                    self.push("message", message, as_given=True)
                return
            offset, inclusive = self.get(args, "offset"), bool(self.get(args, "inclusive"))
            if start is None:
                page = kept[:offset] if offset >= 0 else kept[len(kept) + offset:] if -offset < len(kept) else kept
                eof = len(page) == len(kept)
            elif offset >= 0:
                first = after - 1 if inclusive else after
                page, eof = kept[first:after + offset], after + offset >= len(kept)
            else:
                end = after if inclusive else after - 1
                page, eof = kept[max(0, end + offset):end], end + offset <= 0
            # The kept messages go as their senders spelled them, as relayed ones do, with their reaction counts.
            reactions = state.mucs.get(muc_id, {}).get("reactions", {})
            page = [dict(m, reactions={r: len(u) for r, u in reactions.get(self.get(m, "server_id"), {}).items() if u})
                    for m in page]
            return self.send([packet_id, True, {"messages": page, "eof": eof}])
        if name == "react":
            muc, message_id = state.mucs.get(self.get(args, "muc_id")), self.get(args, "message_id")
            if muc is None or message_id not in [self.get(m, "server_id") for m in muc["messages"]]:
                return self.fail(packet_id, 404, "unknown message")
            with LOCK:
                users = muc.setdefault("reactions", {}).setdefault(message_id, {}).setdefault(args["reaction"], [])
                if args["action"] == "add" and self.user_id not in users:
                    users.append(self.user_id)
                elif args["action"] == "remove" and self.user_id in users:
                    users.remove(self.user_id)
                state.save()
            return self.ok(packet_id)
        if name == "message_delete":
            muc, message_id = state.mucs.get(self.get(args, "muc_id")), self.get(args, "message_id")
            kept = [m for m in (muc or {}).get("messages", []) if self.get(m, "server_id") == message_id]
            if not kept:
                return self.fail(packet_id, 404, "unknown message")
            if self.get(kept[0], "sender_id") != self.user_id:
                return self.fail(packet_id, 403, "not the sender")
            with LOCK:
                muc["messages"].remove(kept[0])
                state.save()
            return self.ok(packet_id)
        if name == "history_unsubscribe":
            with LOCK:
                clients = state.subscribers.get(self.get(args, "muc_id"), [])
                if self in clients:
                    clients.remove(self)
            return self.ok(packet_id)
        if name == "message":
            relayed = dict(args, **self.spell({"server_id": uuid.uuid4().hex, "sender_id": self.user_id}))
            recipient = self.get(args, "recipient_id")
            muc = state.mucs.get(recipient)
            if muc is not None or recipient in self.listed_mucs():
                # A message to a chat is kept with it; a typing notice is only relayed (from the chat's history it
                # would come back to its sender).
                if muc is None or self.user_id not in muc["members"]:
                    return self.fail(packet_id, 403, "not a member of the chat")
                with LOCK:
                    if self.get(args, "type") != "compose_status":
                        muc["messages"].append(relayed)
                        state.save()
                    clients = [c for c in state.subscribers.get(recipient, []) if c is not self]
                self.ok(packet_id)
                for client in clients:
                    client.push("message", relayed, as_given=True)
                return
            with LOCK, open(os.path.join(state.data_dir, "messages.jsonl"), "a", encoding="utf-8") as f:
                f.write(json.dumps(relayed) + "\n")
            self.ok(packet_id)
            if recipient:
                # A message to a user reaches that user without a recipient: the client reads a recipient as the
                # group chat the message went to, and a message without one as the sender's one-to-one chat.
                if recipient in state.users:
                    relayed = {k: v for k, v in relayed.items() if k not in ("recipient_id", "recipientId")}
                state.deliver(recipient, "message", relayed, as_given=True)
            return
        if name in ("history_online_users_subscribe", "history_online_users_unsubscribe"):
            muc_id = self.get(args, "muc_id")
            with LOCK:
                watchers = state.watchers.setdefault(muc_id, [])
                if name == "history_online_users_subscribe" and self not in watchers:
                    watchers.append(self)
                elif name == "history_online_users_unsubscribe" and self in watchers:
                    watchers.remove(self)
            self.ok(packet_id)
            return state.online_changed(muc_id)
        if name == "history_online_users_get":
            with LOCK:
                count = len({c.user_id for c in state.watchers.get(self.get(args, "muc_id"), [])})
            return self.ok(packet_id, {"count": count, "approximated": False})
        if name == "roulette_match" and self.user_id:
            with LOCK:
                other = next((w for w in state.roulette_waiting if w[0].user_id != self.user_id), None)
                if other is None:
                    waiting = [self, packet_id]
                    state.roulette_waiting.append(waiting)
                else:
                    state.roulette_waiting.remove(other)
                    roulette_id = uuid.uuid4().hex
                    state.roulettes[roulette_id] = [other[0].user_id, self.user_id]
            if other is None:
                def no_match():
                    with LOCK:
                        unanswered = waiting in state.roulette_waiting
                        if unanswered:
                            state.roulette_waiting.remove(waiting)
                    if unanswered:
                        self.fail(packet_id, 404, "no match found")
                timer = threading.Timer(ROULETTE_WAIT, no_match)
                timer.daemon = True
                return timer.start()
            try:
                other[0].ok(other[1], {"roulette_id": roulette_id, "is_initiator": False})
            except OSError:
                pass  # a dropped client learns nothing; its partner is told when it leaves
            return self.ok(packet_id, {"roulette_id": roulette_id, "is_initiator": True})
        if name == "roulette_match_abort":
            with LOCK:
                state.roulette_waiting = [w for w in state.roulette_waiting if w[0] is not self]
            return self.ok(packet_id)
        if name == "roulette_leave":
            roulette_id = self.get(args, "roulette_id")
            with LOCK:
                users = state.roulettes.pop(roulette_id, None)
            if users is None:
                return self.fail(packet_id, 404, "unknown roulette")
            self.ok(packet_id)
            for user_id in users:
                if user_id != self.user_id:
                    state.deliver(user_id, "roulette_match_left", {"roulette_id": roulette_id})
            return
        if name in ("abuse_report_message", "abuse_report_user", "user_block"):
            # Kept for the service's staff; the requests expect no payload.
            with LOCK:
                state.reports.append([self.user_id, name, args])
                if name == "user_block":
                    blocked = state.blocks.setdefault(self.user_id, [])
                    if self.get(args, "user_id") not in blocked:
                        blocked.append(self.get(args, "user_id"))
                state.save()
            return self.ok(packet_id)
        if name == "muc_create" and self.user_id:
            muc_id = self.get(args, "muc_id")
            with LOCK:
                if muc_id in state.mucs or muc_id in self.listed_mucs():
                    return self.fail(packet_id, 409, "muc exists")
                members = [self.user_id] + [u for u in self.get(args, "user_ids", []) if u != self.user_id]
                state.mucs[muc_id] = {"members": members, "messages": [], "permissions": {
                    "scope": "group", "resource": muc_id, "version": 1, "roles_by_user": {self.user_id: ["admin"]}}}
                state.save()
            self.ok(packet_id, {"rejected_user_ids": []})
            state.permissions_changed(muc_id)  # to clients subscribed before the chat was made
            return
        if name.startswith("permissions"):
            with LOCK:  # a club of clubs.json may give its permission object ({scope, roles_by_user}), kept from then on
                for muc_id, listed in self.listed_mucs().items():
                    if "permissions" in listed and "permissions" not in state.mucs.get(muc_id, {}):
                        state.mucs.setdefault(muc_id, {"members": [], "messages": []})["permissions"] = dict(
                            listed["permissions"], resource=muc_id, version=1)
        if name == "permissions":
            kept = state.mucs.get(self.get(args, "resource"), {}).get("permissions")
            if kept is None:
                return self.fail(packet_id, 404, "no permissions")
            return self.send([packet_id, True, {"permissions": self.permission_object(kept)}])
        if name == "permissions_subscribe":
            self.ok(packet_id)
            for sub in self.get(args, "subscriptions", []):
                muc_id = self.get(sub, "resource")
                with LOCK:
                    watchers = state.permission_watchers.setdefault(muc_id, [])
                    if self not in watchers:
                        watchers.append(self)
                    kept = state.mucs.get(muc_id, {}).get("permissions")
                seqno = self.get(sub, "seqno")
                if kept is not None and (seqno is None or kept["version"] > seqno):
                    self.push("permissions_updated", {"permissions": self.permission_object(kept)}, True)
            return
        if name == "permissions_update":
            sent = self.get(args, "permissions") or {}
            muc_id = self.get(sent, "resource")
            with LOCK:
                muc = state.mucs.get(muc_id)
                if muc is None or "permissions" not in muc:
                    return self.fail(packet_id, 404, "unknown muc")
                kept = {"scope": self.get(sent, "scope"), "resource": muc_id,
                        "version": muc["permissions"]["version"] + 1}
                for key in ("roles_by_user", "overrides_by_role"):
                    if self.get(sent, key) is not None:
                        kept[key] = self.get(sent, key)
                muc["permissions"] = kept
                state.save()
            self.ok(packet_id, {"seqno": kept["version"]})
            state.permissions_changed(muc_id)
            return
        if name in ("setup_notifications", "mute_notifications", "default_permissions_subscribe"):
            # Subscriptions answer with no payload (the client's requests expect none); the server keeps no default
            # permissions, so it never pushes default_permissions_updated (the client's built-in ones hold). The
            # notification settings a user sends are kept (state.json "notifications": user id -> [name, args]).
            if name in ("setup_notifications", "mute_notifications") and self.user_id:
                with LOCK:
                    self.state.notifications.setdefault(self.user_id, []).append([name, args])
                    self.state.save()
            return self.ok(packet_id)
        self.fail(packet_id, 501, "unknown command " + name)

    def run(self, first):
        buffer = first
        try:
            while True:
                while b"\n" in buffer:
                    line, buffer = buffer.split(b"\n", 1)
                    if line.strip():
                        self.last_seen = time.time()
                        packet = json.loads(line)
                        if len(packet) >= 2 and isinstance(packet[1], str):
                            args = packet[2] if len(packet) > 2 else {}
                            self.handle(packet[0], packet[1], args or {})
                        elif len(packet) >= 2 and isinstance(packet[1], bool):
                            self.answered(packet[0], packet[1])
                chunk = self.conn.recv(65536)
                if not chunk:
                    break
                buffer += chunk
        except (OSError, ValueError) as e:
            sys.stderr.write("chatserver: client dropped: %s\n" % e)
        finally:
            with LOCK:
                if self.user_id and self in self.state.clients.get(self.user_id, []):
                    self.state.clients[self.user_id].remove(self)
                for clients in self.state.subscribers.values():
                    if self in clients:
                        clients.remove(self)
                watched = [m for m, cs in self.state.watchers.items() if self in cs]
                for muc_id in watched:
                    self.state.watchers[muc_id].remove(self)
                for clients in self.state.permission_watchers.values():
                    if self in clients:
                        clients.remove(self)
                self.state.roulette_waiting = [w for w in self.state.roulette_waiting if w[0] is not self]
            for muc_id in watched:
                self.state.online_changed(muc_id)
            self.conn.close()


def serve_http(state, conn, data):
    """One HTTP request on the TLS connection: PUT stores an upload, GET returns it."""
    while b"\r\n\r\n" not in data:
        chunk = conn.recv(65536)
        if not chunk:
            return
        data += chunk
    head, body = data.split(b"\r\n\r\n", 1)
    lines = head.decode("latin-1").split("\r\n")
    method, target = lines[0].split(" ")[:2]
    headers = {k.strip().lower(): v.strip() for k, v in (l.split(":", 1) for l in lines[1:] if ":" in l)}
    length = int(headers.get("content-length", "0"))
    while len(body) < length:
        chunk = conn.recv(65536)
        if not chunk:
            break
        body += chunk
    uploads = os.path.join(state.data_dir, "uploads")
    os.makedirs(uploads, exist_ok=True)

    def answer(status, payload, kind="text/plain"):
        conn.sendall(("HTTP/1.1 %s\r\nContent-Type: %s\r\nContent-Length: %d\r\nConnection: close\r\n\r\n"
                      % (status, kind, len(payload))).encode("latin-1") + payload)

    if method == "PUT":
        user_id, _, password = headers.get("x-authenticate", "").partition(":")
        user = state.users.get(user_id)
        if not user or user["password"] != password:
            return answer("401 Unauthorized", b"unauthorized")
        upload_id = uuid.uuid4().hex
        with open(os.path.join(uploads, upload_id), "wb") as f:
            f.write(body)
        with LOCK, open(os.path.join(state.data_dir, "uploads.jsonl"), "a", encoding="utf-8") as f:
            f.write(json.dumps({"id": upload_id, "path": target.split("?")[0], "user_id": user_id}) + "\n")
        return answer("200 OK", upload_id.encode())
    if method == "GET":
        upload_id = target.split("?")[0].strip("/")
        path = os.path.join(uploads, upload_id)
        if not re.fullmatch(r"[0-9a-f]{32}", upload_id) or not os.path.exists(path):
            return answer("404 Not Found", b"not found")
        return answer("200 OK", open(path, "rb").read(), "application/octet-stream")
    answer("405 Method Not Allowed", b"")


def accept(state, conn):
    try:
        first = conn.recv(65536)
        if first[:4] in (b"PUT ", b"GET "):
            serve_http(state, conn, first)
            conn.close()
        else:
            Client(state, conn).run(first)
    except (OSError, ValueError) as e:
        sys.stderr.write("chatserver: %s\n" % e)
        conn.close()


def pinger(state):
    while True:
        time.sleep(10)
        with LOCK:
            clients = [c for cs in state.clients.values() for c in cs]
        for client in clients:
            if time.time() - client.last_seen > 60:
                try:
                    client.push("ping", {})
                    client.last_seen = time.time()
                except OSError:
                    pass


def main():
    if len(sys.argv) != 3:
        sys.exit("usage: chatserver.py PORT DATA_DIR")
    port, data_dir = int(sys.argv[1]), sys.argv[2]
    os.makedirs(data_dir, exist_ok=True)
    crt, key = os.path.join(data_dir, "server.crt"), os.path.join(data_dir, "server.key")
    if not os.path.exists(crt):
        subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "365", "-subj",
                        "/CN=localhost", "-addext", "subjectAltName=DNS:localhost,IP:127.0.0.1",
                        "-keyout", key, "-out", crt], check=True, capture_output=True)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(crt, key)
    state = State(data_dir)
    threading.Thread(target=pinger, args=(state,), daemon=True).start()
    listener = socket.create_server(("127.0.0.1", port))
    sys.stderr.write("chatserver: TLS on 127.0.0.1:%d, certificate %s\n" % (port, crt))
    while True:
        raw, _ = listener.accept()
        try:
            conn = context.wrap_socket(raw, server_side=True)
        except (ssl.SSLError, OSError) as e:
            sys.stderr.write("chatserver: handshake failed: %s\n" % e)
            raw.close()
            continue
        threading.Thread(target=accept, args=(state, conn), daemon=True).start()


if __name__ == "__main__":
    main()
