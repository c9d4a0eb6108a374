#!/usr/bin/env python3
"""Stand-in for the app's REST server (the update server that api/NetworkService.java calls).

The real server can't be had here, so this small one answers the same endpoints from its own data
set, data.json beside this file, which differs from the bundled database (rows to add, to update
and to delete). Every reply is computed from the request and that data:

  POST games, gpus, cpus, resolutions, qualities   form field hashes=[{"id": 1, "hash": "..."}]
       -> {"added": [...], "updated": [...], "deleted": [ids]}: ids the client lacks are added,
          ids whose hash differs are updated, ids this server lacks are deleted
  GET  tests?page=P&limit=L   -> {"page", "limit", "count", "total", "pages", "items"}
  GET  images/<name>          -> a placeholder PNG poster for a game that names it
  POST devices                form fields appid, token -> {"item": token, "error": null}
  GET  devices                -> the registrations received since the start

Start:  python3 stubs/server/server.py [--port 8765] [--data FILE]   (listens on 127.0.0.1 only)
Python 3 standard library only.
"""
import argparse
import hashlib
import json
import os
import struct
import sys
import threading
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))

# The fields of each entity's getHash() (models/*.java), in order, joined by "|".
HASH_FIELDS = {
    'games': ('_id', 'name', 'url', 'description', 'added', 'image'),
    'gpus': ('_id', 'name', 'url', 'ram', 'vendor_id'),
    'cpus': ('_id', 'name', 'url', 'cores', 'threads', 'vendor_id'),
    'resolutions': ('_id', 'name'),
    'qualities': ('_id', 'name'),
}


def row_hash(kind, record):
    """MD5 as the app's getHash(): null is "", numbers in decimal, a poster by its file name."""
    parts = []
    for field in HASH_FIELDS[kind]:
        value = record.get(field)
        if field == 'image' and value:
            value = value.rsplit('/', 1)[-1]
        parts.append('' if value is None else str(value))
    return hashlib.md5('|'.join(parts).encode('utf-8')).hexdigest()


def png(name, width=150, height=200):
    """A placeholder poster: a colour taken from the name, with a lighter band across the middle."""
    r, g, b = hashlib.md5(name.encode('utf-8')).digest()[:3]
    plain = bytes((r // 2 + 40, g // 2 + 40, b // 2 + 40)) * width
    band = bytes((r // 2 + 120, g // 2 + 120, b // 2 + 120)) * width
    raw = b''.join(b'\x00' + (band if height // 3 <= y < 2 * height // 3 else plain)
                   for y in range(height))

    def chunk(tag, data):
        return (struct.pack('>I', len(data)) + tag + data
                + struct.pack('>I', zlib.crc32(tag + data) & 0xffffffff))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


class StandIn:
    def __init__(self, path):
        with open(path, encoding='utf-8') as f:
            data = json.load(f)
        self.rows = {kind: data[kind] for kind in HASH_FIELDS}
        columns = data['test_columns']
        self.tests = [dict(zip(columns, row)) for row in data['tests']]
        self.devices = {}
        self.lock = threading.Lock()

    def api_form(self, kind, record, base):
        """The record as the app's Api*Model reads it; a poster becomes a URL on this server."""
        if kind == 'games' and record.get('image'):
            return dict(record, image=base + 'images/' + record['image'])
        return record

    def compare(self, kind, hashes, base):
        theirs = {int(h['id']): h.get('hash') for h in hashes}
        own = {record['_id']: record for record in self.rows[kind]}
        added = [self.api_form(kind, r, base) for i, r in own.items() if i not in theirs]
        updated = [self.api_form(kind, r, base) for i, r in own.items()
                   if i in theirs and theirs[i] != row_hash(kind, r)]
        deleted = [i for i in theirs if i not in own]
        print('%s: %d sent, %d added, %d updated, %d deleted'
              % (kind, len(theirs), len(added), len(updated), len(deleted)), file=sys.stderr)
        return {'added': added, 'updated': updated, 'deleted': deleted}

    def tests_page(self, page, limit):
        total = len(self.tests)
        items = self.tests[(page - 1) * limit:page * limit]
        return {'page': page, 'limit': limit, 'count': len(items), 'total': total,
                'pages': (total + limit - 1) // limit, 'items': items}

    def poster_names(self):
        return {g['image'] for g in self.rows['games'] if g.get('image')}

    def register(self, appid, token):
        with self.lock:
            self.devices[(appid, token)] = {'appid': appid, 'token': token,
                                            'registered': time.strftime('%Y-%m-%d %H:%M:%S')}
        print('devices: registered %s for %s' % (token, appid), file=sys.stderr)


class Handler(BaseHTTPRequestHandler):
    server_version = 'GameGpuStandIn/1.0'

    def base_url(self):
        host = self.headers.get('Host') or '%s:%d' % self.server.server_address[:2]
        return 'http://%s/' % host

    def reply(self, code, body, content_type='application/json; charset=utf-8'):
        if not isinstance(body, bytes):
            body = json.dumps(body, ensure_ascii=False).encode('utf-8')
        self.send_response(code)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlsplit(self.path)
        path = url.path.strip('/')
        stand_in = self.server.stand_in
        if path == 'tests':
            query = parse_qs(url.query)
            try:
                page = int(query.get('page', ['1'])[0])
                limit = int(query.get('limit', ['100'])[0])
            except ValueError:
                page = limit = 0
            if page < 1 or limit < 1:
                return self.reply(400, {'error': 'page and limit must be whole numbers from 1'})
            return self.reply(200, stand_in.tests_page(page, limit))
        if path.startswith('images/') and path[len('images/'):] in stand_in.poster_names():
            return self.reply(200, png(path[len('images/'):]), 'image/png')
        if path == 'devices':
            with stand_in.lock:
                return self.reply(200, {'items': list(stand_in.devices.values())})
        self.reply(404, {'error': 'not found: ' + url.path})

    def do_POST(self):
        path = urlsplit(self.path).path.strip('/')
        length = int(self.headers.get('Content-Length') or 0)
        form = parse_qs(self.rfile.read(length).decode('utf-8'), keep_blank_values=True)
        stand_in = self.server.stand_in
        if path in HASH_FIELDS:
            try:
                hashes = json.loads(form.get('hashes', ['[]'])[0])
                return self.reply(200, stand_in.compare(path, hashes, self.base_url()))
            except (ValueError, TypeError, KeyError, AttributeError):
                return self.reply(400, {'error': 'hashes must be a JSON array of {"id", "hash"}'})
        if path == 'devices':
            appid = form.get('appid', [''])[0]
            token = form.get('token', [''])[0]
            if not appid or not token:
                return self.reply(400, {'item': None, 'error': 'appid and token are required'})
            stand_in.register(appid, token)
            return self.reply(200, {'item': token, 'error': None})
        self.reply(404, {'error': 'not found: ' + path})


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the app's REST server.")
    parser.add_argument('--port', type=int, default=8765, help='port on 127.0.0.1 (default 8765)')
    parser.add_argument('--data', default=os.path.join(HERE, 'data.json'), help='data set to serve')
    args = parser.parse_args()
    server = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    server.stand_in = StandIn(args.data)
    print('Stand-in REST server on http://127.0.0.1:%d/ serving %s' % (args.port, args.data),
          file=sys.stderr)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == '__main__':
    main()
