#!/usr/bin/env python3
# Stand-in for the app's servers (which can't be had here): the list API
# (https://squarephotoframe.imagsnd.com/api.php and https://api.example/api.php), the splash's
# config file, the house-ad list, the placeholder pictures and the privacy page. It does their
# work on the data files in data/ and keeps counts and likes in memory while it runs.
"""Stand-in HTTPS server for the photo-frame app's servers (Python 3 standard library only).

Routes (any Host header; the hosts file and certificate made by make-cert.sh point
squarephotoframe.imagsnd.com, api.example and localhost at 127.0.0.1):

  POST /api.php                      form fields method, page, id, field4, field5, cat_id,
                                     field7..field15, user_id, field17 (data/api.json says
                                     what each method does)
  POST /<any>com_Briderix_Photo_Frame_Collection_NaturephotoFrame.php
                                     field Nature_token -> {"Square_data": {...}} (data/config.json;
                                     under /<name>/ with the entries of its _variants.<name>)
  POST /AA_Custom/custom_ad_list.php field custom_key -> {"CustomApps": [...]} (data/custom_ads.json)
  GET  /pictures/<name>.png          placeholder pictures (pictures/)
  GET  /privacy.html                 privacy page
  GET  /app/<n>                      page a house ad links to

Environment: STUB_PORT (default 443), STUB_HOST (default 127.0.0.1), STUB_CERT_DIR (folder with
server-cert.pem and server-key.pem, default <repo>/target/stubs), STUB_PUBLIC_PORT (port written
into URLs of the answers, default STUB_PORT; 443 leaves the data's URLs as they are).
"""

import argparse
import html
import json
import os
import re
import ssl
import sys
import threading
import urllib.parse
from email.parser import BytesParser
from email.policy import HTTP
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
REPO = os.path.dirname(os.path.dirname(HERE))
CONFIG_FILE = "com_Briderix_Photo_Frame_Collection_NaturephotoFrame.php"
CUSTOM_PATH = "/AA_Custom/custom_ad_list.php"
OUR_HOSTS = ("squarephotoframe.imagsnd.com", "api.example", "localhost")
MAX_BODY = 1 << 20


class BadRequest(Exception):
    """A request the API answers with an error entry."""


def load_json(path):
    with open(path, encoding="utf-8") as f:
        return json.load(f)


class Store:
    """The data files plus the counts and likes that change while the server runs."""

    def __init__(self, data_dir):
        api = load_json(os.path.join(data_dir, "api.json"))
        self.page_size = int(api["page_size"])
        self.fields = list(api["form_fields"])
        self.methods = api["methods"]

        cats = load_json(os.path.join(data_dir, "categories.json"))
        self.parents = dict(cats["parents"])
        self.categories = list(cats["categories"])
        self.cat_by_id = {}
        for c in self.categories:
            if c["cid"] in self.cat_by_id or c["cid"] in self.parents:
                raise ValueError("categories.json: cid %s used twice" % c["cid"])
            if c["parent"] not in self.parents:
                raise ValueError("categories.json: cid %s has unknown parent %s" % (c["cid"], c["parent"]))
            self.cat_by_id[c["cid"]] = c

        self.items = list(load_json(os.path.join(data_dir, "items.json"))["items"])
        self.item_by_id = {}
        for it in self.items:
            if it["id"] in self.item_by_id:
                raise ValueError("items.json: id %s used twice" % it["id"])
            if it["cat_id"] not in self.cat_by_id:
                raise ValueError("items.json: id %s has unknown cat_id %s" % (it["id"], it["cat_id"]))
            if it.get("type") not in ("image", "text"):
                raise ValueError("items.json: id %s has type %r" % (it["id"], it.get("type")))
            if it["type"] == "text":
                for k in ("quote", "quote_bg", "quote_font", "quote_font_color"):
                    if k not in it:
                        raise ValueError("items.json: text item %s lacks %s" % (it["id"], k))
            self.item_by_id[it["id"]] = it

        # The counts that change: item id -> int.
        self.views = {it["id"]: int(it["total_views"]) for it in self.items}
        self.likes = {it["id"]: int(it["quotes_likes"]) for it in self.items}
        self.downloads = {it["id"]: int(it["total_download"]) for it in self.items}
        # item id -> set of user_id that like it (already counted in quotes_likes).
        self.liked_by = {it["id"]: set() for it in self.items}
        for item_id, users in load_json(os.path.join(data_dir, "likes.json"))["likes"].items():
            if item_id not in self.liked_by:
                raise ValueError("likes.json: unknown item id %s" % item_id)
            self.liked_by[item_id].update(users)

        for name, m in self.methods.items():
            kind = m.get("kind")
            if kind not in ("categories", "items", "single", "download", "like"):
                raise ValueError("api.json: method %s has kind %r" % (name, kind))
            if kind == "categories" and m.get("parent") is not None and m["parent"] not in self.parents:
                raise ValueError("api.json: method %s has unknown parent %s" % (name, m["parent"]))

        cfg = load_json(os.path.join(data_dir, "config.json"))
        self.config = {k: v for k, v in cfg.items() if not k.startswith("_")}
        # entries that replace the config's own when it is asked for under <base><name>/
        self.config_variants = cfg.get("_variants", {})
        ads = load_json(os.path.join(data_dir, "custom_ads.json"))
        self.custom_ads = {k: v for k, v in ads.items() if not k.startswith("_")}
        self.lock = threading.Lock()

    # ---- answers --------------------------------------------------------------------------

    def category_json(self, c):
        return {"cid": c["cid"], "cat_id": c["parent"], "category_name": c["category_name"],
                "category_image": c["category_image"],
                "category_image_thumb": c["category_image_thumb"]}

    def item_json(self, it, user_id, num):
        """One item as the app's list tasks read it: every value a string."""
        item_id = it["id"]
        out = {
            "id": item_id,
            "cat_id": it["cat_id"],
            "category_name": self.cat_by_id[it["cat_id"]]["category_name"],
            "quote_image_b": it.get("quote_image_b", ""),
            "quote_image_b1": it.get("quote_image_b1", ""),
            "quote_image_s": it.get("quote_image_s", ""),
            "quote_image_s1": it.get("quote_image_s1", ""),
        }
        if it["type"] == "text":
            for k in ("quote", "quote_bg", "quote_font", "quote_font_color"):
                out[k] = it[k]
        out.update({
            "quote_status": it.get("quote_status", "true"),
            "already_like": "true" if user_id and user_id in self.liked_by[item_id] else "false",
            "already_favourite": "false",
            "total_views": str(self.views[item_id]),
            "quotes_likes": str(self.likes[item_id]),
            "total_download": str(self.downloads[item_id]),
            "ad_on_off": it.get("ad_on_off", "0"),
            "num": str(num),
        })
        return out

    def answer_api(self, form):
        """form: field name -> value. Returns the JSON object to send."""
        unknown = sorted(k for k in form if k not in self.fields)
        if unknown:
            raise BadRequest("unknown field(s): " + ", ".join(unknown))
        method = form.get("method", "")
        if not method:
            raise BadRequest("missing field: method")
        m = self.methods.get(method)
        if m is None:
            raise BadRequest("unknown method: " + method)
        kind = m["kind"]
        user_id = form.get("user_id", "")

        if kind == "categories":
            if m.get("parent_field"):
                parent = form.get(m["parent_field"], "")
                if not parent:
                    raise BadRequest("missing field: " + m["parent_field"])
                if parent not in m.get("parents", []):
                    raise BadRequest("bad %s for %s: %s" % (m["parent_field"], method, parent))
            else:
                parent = m["parent"]
            cats = [self.category_json(c) for c in self.categories if c["parent"] == parent]
            return {"QUOTES_DIARY": {"image_quotes_cat": cats}}

        if kind == "items":
            cat_id = form.get("cat_id", "")
            if not cat_id:
                raise BadRequest("missing field: cat_id")
            if cat_id in self.parents:
                cids = {c["cid"] for c in self.categories if c["parent"] == cat_id}
            elif cat_id in self.cat_by_id:
                cids = {cat_id}
            else:
                raise BadRequest("unknown cat_id: " + cat_id)
            page = parse_page(form.get("page", ""))
            with self.lock:
                matching = [it for it in self.items if it["cat_id"] in cids and it["type"] == m["type"]]
                start = (page - 1) * self.page_size
                chunk = matching[start:start + self.page_size]
                return {"QUOTES_DIARY": [self.item_json(it, user_id, len(matching)) for it in chunk]}

        item_id = form.get("id", "")
        if not item_id:
            raise BadRequest("missing field: id")
        it = self.item_by_id.get(item_id)
        if it is None:
            raise BadRequest("unknown id: " + item_id)

        with self.lock:
            if kind == "single":
                self.views[item_id] += 1
                return {"QUOTES_DIARY": [self.item_json(it, user_id, 1)]}
            if kind == "download":
                self.downloads[item_id] += 1
                return {"QUOTES_DIARY": [self.item_json(it, user_id, 1)]}
            # like: toggles; "1" = now liked, "0" = now unliked.
            if not user_id:
                raise BadRequest("missing field: user_id")
            users = self.liked_by[item_id]
            if user_id in users:
                users.discard(user_id)
                self.likes[item_id] = max(0, self.likes[item_id] - 1)
                state, msg = "0", "Unliked"
            else:
                users.add(user_id)
                self.likes[item_id] += 1
                state, msg = "1", "Liked"
            return {"QUOTES_DIARY": [{"success": state, "msg": msg,
                                      "quotes_likes": str(self.likes[item_id])}]}


def parse_page(value):
    if value == "":
        raise BadRequest("missing field: page")
    try:
        page = int(value)
    except ValueError:
        raise BadRequest("bad page: " + value)
    if page < 1:
        raise BadRequest("bad page: %s (pages start at 1)" % value)
    return page


def error_entry(msg, code="-1"):
    return {"QUOTES_DIARY": [{"success": code, "msg": msg}]}


def parse_form(content_type, body):
    """Returns field name -> value of an urlencoded or multipart form (last value wins)."""
    ctype = (content_type or "").split(";")[0].strip().lower()
    if ctype == "multipart/form-data":
        msg = BytesParser(policy=HTTP).parsebytes(
            b"Content-Type: " + content_type.encode("latin-1") + b"\r\n\r\n" + body)
        form = {}
        for part in msg.iter_parts():
            name = part.get_param("name", header="content-disposition")
            if name is None:
                continue
            payload = part.get_payload(decode=True) or b""
            form[name] = payload.decode("utf-8", "replace")
        return form
    pairs = urllib.parse.parse_qsl(body.decode("utf-8", "replace"), keep_blank_values=True)
    return dict(pairs)


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "PhotoFrameStub/1"
    timeout = 60
    store = None
    pictures_dir = None
    privacy_file = None
    public_port = 443

    # ---- plumbing -------------------------------------------------------------------------

    def setup(self):
        # The TLS handshake runs here, in the request's own thread (see main()).
        self.request.settimeout(self.timeout)
        self.request.do_handshake()
        super().setup()

    def send_bytes(self, status, ctype, data, head=False):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        if not head:
            self.wfile.write(data)

    def send_json(self, obj, status=200):
        text = json.dumps(obj, ensure_ascii=False)
        if self.public_port != 443:
            for host in OUR_HOSTS:
                text = text.replace("https://%s/" % host, "https://%s:%d/" % (host, self.public_port))
        self.send_bytes(status, "application/json; charset=utf-8", text.encode("utf-8"))

    def read_form(self):
        length = self.headers.get("Content-Length")
        if self.headers.get("Transfer-Encoding", "").lower() == "chunked":
            body = self.read_chunked()
        else:
            n = int(length or 0)
            if n > MAX_BODY:
                raise BadRequest("body too large")
            body = self.rfile.read(n) if n > 0 else b""
        return parse_form(self.headers.get("Content-Type", ""), body)

    def read_chunked(self):
        body = b""
        while True:
            size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
            if size == 0:
                while self.rfile.readline() not in (b"\r\n", b"\n", b""):
                    pass
                return body
            body += self.rfile.read(size)
            self.rfile.readline()
            if len(body) > MAX_BODY:
                raise BadRequest("body too large")

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.log_date_time_string(), fmt % args))

    # ---- routes ---------------------------------------------------------------------------

    def do_POST(self):
        path = urllib.parse.urlsplit(self.path).path
        try:
            form = self.read_form()
        except (BadRequest, ValueError) as e:
            self.send_json(error_entry("bad request body: %s" % e))
            return

        if path == "/api.php":
            try:
                answer = self.store.answer_api(form)
            except BadRequest as e:
                answer = error_entry(str(e))
            self.log_message("api method=%s page=%s id=%s cat_id=%s user_id=%s", form.get("method"),
                             form.get("page"), form.get("id"), form.get("cat_id"), form.get("user_id"))
            self.send_json(answer)
        elif path.endswith(CONFIG_FILE):
            token = form.get("Nature_token", "")
            data = self.store.config.get(token)
            variant = self.store.config_variants.get(path[:-len(CONFIG_FILE)].strip("/"), {})
            if data is None:
                self.send_json({"success": "0", "msg": "Invalid Nature_token"})
            else:
                self.send_json({"Square_data": dict(data, **variant)})
        elif path == CUSTOM_PATH:
            key = form.get("custom_key", "")
            data = self.store.custom_ads.get(key)
            if data is None:
                self.send_json({"success": "0", "msg": "Invalid custom_key"})
            else:
                self.send_json(data)
        else:
            self.send_json({"success": "0", "msg": "not found: " + path}, status=404)

    def do_GET(self, head=False):
        path = urllib.parse.unquote(urllib.parse.urlsplit(self.path).path)
        if path.startswith("/pictures/"):
            name = path[len("/pictures/"):]
            full = os.path.join(self.pictures_dir, name)
            if re.fullmatch(r"[A-Za-z0-9_.-]+\.png", name) and os.path.isfile(full):
                with open(full, "rb") as f:
                    self.send_bytes(200, "image/png", f.read(), head)
                return
        elif path == "/privacy.html":
            with open(self.privacy_file, "rb") as f:
                self.send_bytes(200, "text/html; charset=utf-8", f.read(), head)
            return
        elif re.fullmatch(r"/app/[A-Za-z0-9_-]+", path):
            n = html.escape(path[len("/app/"):])
            page = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>App %s</title></head>"
                    "<body><h1>App %s</h1><p>Placeholder page of a house ad (stand-in server).</p>"
                    "</body></html>" % (n, n))
            self.send_bytes(200, "text/html; charset=utf-8", page.encode("utf-8"), head)
            return
        elif path == "/":
            self.send_bytes(200, "text/plain; charset=utf-8",
                            b"Stand-in for the photo-frame app's servers.\n", head)
            return
        elif path == "/api.php" or path.endswith(".php"):
            self.send_bytes(405, "application/json; charset=utf-8",
                            json.dumps(error_entry("use POST")).encode("utf-8"), head)
            return
        self.send_bytes(404, "text/plain; charset=utf-8", b"not found\n", head)

    def do_HEAD(self):
        self.do_GET(head=True)


class Server(ThreadingHTTPServer):
    daemon_threads = True

    def handle_error(self, request, client_address):
        exc = sys.exc_info()[1]
        if isinstance(exc, (ssl.SSLError, ConnectionError, TimeoutError, OSError)):
            sys.stderr.write("connection from %s dropped: %s\n" % (client_address[0], exc))
        else:
            super().handle_error(request, client_address)


def main():
    ap = argparse.ArgumentParser(description=__doc__, formatter_class=argparse.RawDescriptionHelpFormatter)
    ap.add_argument("--host", default=os.environ.get("STUB_HOST", "127.0.0.1"))
    ap.add_argument("--port", type=int, default=int(os.environ.get("STUB_PORT", "443")))
    ap.add_argument("--cert-dir", default=os.environ.get("STUB_CERT_DIR", os.path.join(REPO, "target", "stubs")))
    ap.add_argument("--data", default=os.path.join(HERE, "data"))
    ap.add_argument("--pictures", default=os.path.join(HERE, "pictures"))
    ap.add_argument("--public-port", type=int, default=None)
    args = ap.parse_args()

    public_port = args.public_port
    if public_port is None:
        public_port = int(os.environ.get("STUB_PUBLIC_PORT", args.port))

    Handler.store = Store(args.data)
    Handler.pictures_dir = args.pictures
    Handler.privacy_file = os.path.join(HERE, "privacy.html")
    Handler.public_port = public_port

    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(os.path.join(args.cert_dir, "server-cert.pem"),
                        os.path.join(args.cert_dir, "server-key.pem"))
    ctx.set_alpn_protocols(["http/1.1"])

    httpd = Server((args.host, args.port), Handler)
    # The handshake runs in the request's own thread, so a slow client can't hold up accept().
    httpd.socket = ctx.wrap_socket(httpd.socket, server_side=True, do_handshake_on_connect=False)
    sys.stderr.write("stand-in server on https://%s:%d (page size %d, %d categories, %d items)\n"
                     % (args.host, args.port, Handler.store.page_size,
                        len(Handler.store.categories), len(Handler.store.items)))
    sys.stderr.flush()
    try:
        httpd.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        httpd.server_close()


if __name__ == "__main__":
    main()
