#!/usr/bin/env python3
"""Writes res/values/public.xml that pins the values of the app's hand-written R.java (argv[1]) for every
resource that aapt's R.txt (argv[2]) shows to exist. aapt v1 keeps attrs at type 0x01, so an attr keeps only
its entry index; every other type keeps its whole value."""
import re, sys

existing = set()
for line in open(sys.argv[2]):
    parts = line.split()
    if len(parts) >= 3 and parts[0] == "int":
        existing.add((parts[1], parts[2]))

print('<?xml version="1.0" encoding="utf-8"?>\n<resources>')
kind = None
for line in open(sys.argv[1]):
    m = re.search(r"public static final class (\w+)", line)
    if m:
        kind = m.group(1)
        continue
    m = re.search(r"public static int (\w+) = (\d+);", line)
    if not m or kind == "styleable" or (kind, m.group(1)) not in existing:
        continue
    value = int(m.group(2))
    if kind == "attr":
        value = 0x7F010000 | (value & 0xFFFF)
    print(f'  <public type="{kind}" name="{m.group(1)}" id="0x{value:08x}"/>')
print("</resources>")
