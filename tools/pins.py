#!/usr/bin/env python3
"""Writes aapt's <public> pins: every resource that res/ defines (R.txt of a probe run)
and every id that R.java names keep the value R.java gives them.
Usage: pins.py R.java R.txt OUT_VALUES_DIR"""
import re, sys

table, symbols, out = sys.argv[1:4]
given = {}
kind = None
for line in open(table, encoding='utf-8'):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r'\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
    if m and kind != 'styleable':
        given[(kind, m.group(1))] = int(m.group(2), 0)

defined = set()
for line in open(symbols, encoding='utf-8'):
    parts = line.split()
    if len(parts) >= 3 and parts[0] == 'int':
        defined.add((parts[1], parts[2]))

ids, pins = [], []
for (kind, name), value in sorted(given.items(), key=lambda e: e[1]):
    if kind == 'id':
        ids.append('  <item type="id" name="%s"/>' % name)
    elif (kind, name) not in defined:
        continue
    pins.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value))

with open(out + '/ids.xml', 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(ids))
with open(out + '/public.xml', 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(pins))
