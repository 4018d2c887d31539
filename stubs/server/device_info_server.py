#!/usr/bin/env python3
"""Stand-in for the app's device-info server: takes POSTed JSON with the app's HTTP Basic credentials,
prints each body it keeps and answers 200; a request without them gets 401.
Usage: python3 stubs/server/device_info_server.py [port]   (default 8080, on localhost)"""
import base64
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

EXPECTED = "Basic " + base64.b64encode(b"deviceInfo:CHANGE_ME_PASSWORD").decode()


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        if self.headers.get("Authorization") != EXPECTED:
            self.send_response(401)
        else:
            print("received " + body.decode("utf-8"), flush=True)
            self.send_response(200)
        self.send_header("Content-Length", "0")
        self.end_headers()


HTTPServer(("localhost", int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Handler).serve_forever()
