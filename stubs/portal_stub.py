#!/usr/bin/env python3
"""A stand-in for the portal server that the DAOs call: python3 stubs/portal_stub.py [port]"""
import collections, email, itertools, json, os, sys, urllib.parse
from http.server import HTTPServer, SimpleHTTPRequestHandler

os.chdir(os.path.join(os.path.dirname(__file__), 'portal'))
CHANNELS = {'1': {'id': '1', 'code': 'news', 'parent': ''}, '2': {'id': '2', 'code': 'city', 'parent': 'news'}}
RULES = {'subscribe': 2, 'openApp': 1}
events, messages, files, ids = collections.defaultdict(list), {}, {}, itertools.count(1)


def ok(data=None, **fields):
    return dict(_success=True, data=data, **fields)


def found(item):
    return ok(item) if item else {'_success': False}


ROUTES = {
    'getClienttplData': lambda p: ok({'theme': 'red'}),
    'getChannelList': lambda p: ok(list=[c for c in CHANNELS.values() if not c['parent']]),
    'getChildChannelListByCode': lambda p: ok(children=[c for c in CHANNELS.values() if c['parent'] == p.get('code')]),
    'getChannelById': lambda p: found(CHANNELS.get(p.get('id'))),
    'getSiteInfo': lambda p: ok(**json.load(open('json/config/site.sitejson'))),
    'list': lambda p: ok(events[p.get('userId')]),
    'query': lambda p: ok(sum(e['points'] for e in events[p.get('userId')])),
    'display': lambda p: ok(RULES),
    'getAppMessageBoradContent': lambda p: found(messages.get(p.get('id'))),
    'getAppMessageBoradList': lambda p: ok(list(messages.values())),
    'getAppMessageBoradSearchList':
        lambda p: ok([m for m in messages.values() if p.get('keyword', '') in m.get('content', '')]),
    'appMessageBoradStatistics': lambda p: ok({'total': len(messages)}),
    'getAppMessageBoradDomain': lambda p: ok(['traffic']),
    'getAppMessageBoradLeaderList': lambda p: ok(['mayor']),
    'getAppMessageBoradDeptList': lambda p: ok(['transport']),
    'getAppMessageBoardType': lambda p: ok(['advice', 'complaint']),
}


def route(path, p):
    name = path.rsplit('/', 1)[-1]
    if name in RULES:
        events[p.get('userId')].append({'event': name, 'points': RULES[name]})
        return ok(RULES[name])
    if name == 'upload':
        path = '/upload/%d/%s' % (len(files), p['file'].get_filename())
        files[path] = p['file'].get_payload(decode=True)
        return ok(path)
    if name == 'addAppMessageBorad':
        p['id'] = str(next(ids))
        messages[p['id']] = p
        return ok(p['id'])
    if name == 'editAppMessageBorad':
        if p.get('id') in messages:
            messages[p['id']].update(p)
        return found(messages.get(p.get('id')))
    if path.endswith('/deleteAppMessageBorad/' + name):
        return found(messages.pop(name, None))
    return ROUTES[name](p) if name in ROUTES else None


class Handler(SimpleHTTPRequestHandler):
    def do_GET(self):
        url = urllib.parse.urlparse(self.path)
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        kind = self.headers.get('Content-Type', '')
        p = dict(urllib.parse.parse_qsl(url.query + '&' + (body.decode() if 'form-url' in kind else '')))
        if kind.startswith('multipart/'):
            for part in email.message_from_bytes(b'Content-Type: ' + kind.encode() + b'\n\n' + body).get_payload():
                value = part if part.get_filename() else part.get_payload(decode=True).decode()
                p[part.get_param('name', header='content-disposition')] = value
        if url.path in files:
            return self.reply(files[url.path])
        result = route(url.path, p)
        return self.reply(json.dumps(result).encode()) if result else super().do_GET()

    do_POST = do_GET

    def reply(self, data):
        self.send_response(200)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)


HTTPServer(('127.0.0.1', int((sys.argv[1:] or [8090])[0])), Handler).serve_forever()
