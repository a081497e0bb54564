#!/usr/bin/env python3
"""Merge split pieces (A.2.java ... A.N.java) of a holder class of nested enums into A.java.

Usage: merge_enums.py MAIN PIECE...   (rewrites MAIN; prints a report)
Each nested enum is rebuilt as: header (from the first file that declares it), union of constants
(first occurrence wins, in order of appearance), ';', union of members keyed by field name or
method name/arity (first occurrence wins), with the case lines of every forNumber switch merged.
"""
import re, sys


def skip_ws_comments(s, i):
    n = len(s)
    while i < n:
        if s[i].isspace():
            i += 1
        elif s.startswith('//', i):
            j = s.find('\n', i); i = n if j < 0 else j + 1
        elif s.startswith('/*', i):
            i = s.find('*/', i) + 2
        else:
            break
    return i


def scan(s, i, stop):
    """Advance from i over code, returning index of first char in `stop` at depth 0 (or len)."""
    depth = 0; n = len(s)
    while i < n:
        c = s[i]
        if s.startswith('//', i):
            j = s.find('\n', i); i = n if j < 0 else j; continue
        if s.startswith('/*', i):
            i = s.find('*/', i) + 2; continue
        if c == '"' or c == "'":
            q = c; i += 1
            while s[i] != q:
                i += 2 if s[i] == '\\' else 1
            i += 1; continue
        if depth == 0 and c in stop:
            return i
        if c in '({[':
            depth += 1
        elif c in ')}]':
            depth -= 1
            if depth < 0:
                return i
        i += 1
    return i


def find_enums(s):
    """Return (prefix_before_first_enum, [(name, header_text, body_text)], tail)."""
    out = []
    # class body
    cls = re.search(r'\bclass\s+\w+\s*\{', s)
    i = cls.end()
    first = None
    while True:
        j = skip_ws_comments(s, i)
        # find member start including leading comments: from i
        if j >= len(s) or s[j] == '}':
            tail_start = i
            break
        # determine extent of member
        m = re.compile(r'(public\s+|private\s+|static\s+|final\s+)*enum\s+(\w+)').match(s, j)
        if m:
            lb = s.find('{', m.end())
            rb = scan(s, lb + 1, '}')
            if first is None:
                first = i
            # header includes leading comments (from i)
            out.append((m.group(2), s[i:lb + 1], s[lb + 1:rb]))
            i = rb + 1
        else:
            k = scan(s, j, ';{')
            if s[k] == '{':
                k = scan(s, k + 1, '}')
            if first is None:
                pass
            out.append((None, s[i:k + 1], None))
            i = k + 1
    return s[:cls.end()], out, s[tail_start:]


def split_constants(body):
    k = scan(body, 0, ';')
    consts_txt = body[:k]; rest = body[k + 1:]
    entries = []
    pos = 0
    while True:
        j = skip_ws_comments(consts_txt, pos)
        if j >= len(consts_txt):
            trailing = consts_txt[pos:]
            break
        e = scan(consts_txt, j, ',')
        entries.append(consts_txt[pos:e].rstrip() + ',')
        pos = e + 1
    return entries, trailing, rest


def split_members(rest):
    members = []
    pos = 0
    n = len(rest)
    while True:
        j = skip_ws_comments(rest, pos)
        if j >= n:
            break
        k = scan(rest, j, ';{=')
        if rest[k] == '=':
            k = scan(rest, k, ';')
            end = k + 1
        elif rest[k] == ';':
            end = k + 1
        else:
            k = scan(rest, k + 1, '}')
            end = k + 1
            m2 = re.match(r'\s*;', rest[end:])
            if m2:
                end += m2.end()
        members.append(rest[pos:end])
        pos = end
    return members


def const_name(e):
    code = re.sub(r'/\*.*?\*/|//[^\n]*', '', e, flags=re.S)
    m = re.search(r'([A-Za-z_][A-Za-z0-9_]*)\s*\(', code)
    return m.group(1) if m else None


def member_key(mtxt):
    code = re.sub(r'/\*.*?\*/|//[^\n]*', '', mtxt, flags=re.S).strip()
    code = re.sub(r'@\w+(\([^)]*\))?', '', code).strip()
    head = re.split(r'[=;{]', code, 1)[0]
    if '(' in head:
        name = re.search(r'(\w+)\s*\(', head).group(1)
        params = head[head.find('(') + 1:head.rfind(')')]
        ar = 0 if not params.strip() else params.count(',') + 1
        return 'm:%s/%d' % (name, ar)
    name = re.findall(r'(\w+)\s*$', head.strip())
    return 'f:' + (name[0] if name else head)


CASE = re.compile(r'^[ \t]*case\s+(0x[0-9a-fA-F]+|\d+)\s*:\s*return\s+\w+\s*;[^\n]*\n?', re.M)


def main(mainf, pieces):
    files = [mainf] + pieces
    parsed = []
    for f in files:
        s = open(f, encoding='utf-8').read()
        parsed.append((f, find_enums(s)))
    prefix, main_members, tail = parsed[0][1]
    order = []; enums = {}
    for f, (_, mems, _) in parsed:
        for (name, header, body) in mems:
            if name is None:
                continue
            if name not in enums:
                enums[name] = {'header': header, 'consts': [], 'cnames': set(), 'members': [], 'mkeys': {}, 'cases': {}, 'from': f}
                order.append(name)
            E = enums[name]
            entries, trailing, rest = split_constants(body)
            if entries and 'trailing' not in E:
                E['trailing'] = trailing
            for e in entries:
                cn = const_name(e)
                if cn and cn not in E['cnames']:
                    E['cnames'].add(cn); E['consts'].append(e)
            for mtxt in split_members(rest):
                key = member_key(mtxt)
                if key == 'm:forNumber/1':
                    for cm in CASE.finditer(mtxt):
                        v = int(cm.group(1), 0)
                        E['cases'].setdefault(v, cm.group(0))
                if key not in E['mkeys']:
                    E['mkeys'][key] = len(E['members']); E['members'].append(mtxt)
    out = [prefix]
    done = set()
    for (name, header, body) in main_members:
        if name is None:
            out.append(header)
        else:
            out.append(emit(name, enums[name])); done.add(name)
    for name in order:
        if name not in done:
            out.append('\n' + emit(name, enums[name]))
    out.append(tail)
    open(mainf, 'w', encoding='utf-8').write(''.join(out))
    for name in order:
        E = enums[name]
        missing = [c for c in E['cnames'] if not any(k == 'f:%s_VALUE' % c for k in E['mkeys'])]
        caseless = [c for c in E['cnames'] if not any(re.search(r'return\s+%s\s*;' % c, t) for t in E['cases'].values())]
        print('%s: %d constants, %d members, %d cases; constants without _VALUE: %d, without case: %d'
              % (name, len(E['consts']), len(E['members']), len(E['cases']), len(missing), len(caseless)))


def emit(name, E):
    consts = ''.join(E['consts'])
    tr = E.get('trailing', '').rstrip()
    tr = tr.rstrip(',') if tr.strip() else ''
    consts = consts.rstrip().rstrip(',') + ',' + (tr if tr else '') + '\n    ;\n'
    members = []
    for m in E['members']:
        if member_key(m) == 'm:forNumber/1':
            # rebuild the case list: keep text up to first case, all cases, then from default on
            have = set(int(cm.group(1), 0) for cm in CASE.finditer(m))
            d = re.search(r'^[ \t]*default\s*:', m, re.M)
            extra = ''.join(E['cases'][v] for v in sorted(E['cases']) if v not in have)
            if d and extra:
                m = m[:d.start()] + extra + m[d.start():]
        members.append(m)
    return E['header'] + consts + ''.join(members) + '\n  }\n'


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2:])
