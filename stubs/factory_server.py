#!/usr/bin/env python3
"""Stand-in for the software factory's HTTP server (not the real one), for running the app here.

GET /api/status answers the status file as it is. GET /api/notifications?after=N answers the events
of the events file (a JSON array) whose cursor is greater than N, oldest first, PAGE_SIZE at a time,
with next_cursor (the last cursor answered, else N), latest_cursor and has_more. Without `after` it
answers from the latest position, so a first check delivers nothing. An event's cursor is its
"cursor" field, else its position in the file (from 1). Both files are read again at each request.

Usage: python3 stubs/factory_server.py STATUS.json EVENTS.json [PORT]   (port 8080 by default)
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

PAGE_SIZE = 20


def read(path):
    with open(path, encoding="utf-8") as f:
        return json.load(f)


def feed(events, after):
    for position, event in enumerate(events, 1):
        event.setdefault("cursor", position)
    latest = max((event["cursor"] for event in events), default=0)
    after = latest if after is None else after
    newer = sorted((e for e in events if e["cursor"] > after), key=lambda e: e["cursor"])
    page = newer[:PAGE_SIZE]
    return {
        "schema_version": 1,
        "events": page,
        "next_cursor": page[-1]["cursor"] if page else after,
        "latest_cursor": latest,
        "has_more": len(newer) > len(page),
    }


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        try:
            if url.path == "/api/status":
                body = read(STATUS)
            elif url.path == "/api/notifications":
                after = parse_qs(url.query).get("after")
                body = feed(read(EVENTS), int(after[0]) if after else None)
            else:
                self.send_error(404)
                return
        except ValueError as e:
            self.send_error(400, str(e))
            return
        data = json.dumps(body).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    STATUS, EVENTS = sys.argv[1], sys.argv[2]
    port = int(sys.argv[3]) if len(sys.argv) > 3 else 8080
    print(f"factory stub on http://127.0.0.1:{port}", flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
