#!/usr/bin/env python3
# git merge driver: %O %A %B -> keeps lines of base that both sides kept, plus lines either side added.
import sys
o, a, b = (open(p).read().splitlines() for p in sys.argv[1:4])
so, sa, sb = set(o), set(a), set(b)
res = [l for l in o if l in sa and l in sb]
seen = set(res)
for l in a + b:
    if l not in so and l not in seen:
        res.append(l); seen.add(l)
res.sort()
open(sys.argv[2], 'w').write('\n'.join(res) + '\n')
