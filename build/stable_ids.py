"""Prints aapt2's --stable-ids lines from the first commit's R.java files, so every id there keeps its value."""
import pathlib, re, sys
ids = {}
for f in sorted(pathlib.Path(sys.argv[1]).rglob("R.java")):
    kind = None
    for line in f.read_text().splitlines():
        m = re.search(r"class (\w+) \{", line)
        if m and m.group(1) != "R":
            kind = m.group(1)
        m = re.search(r"int (\w+) = (0x[0-9a-fA-F]+|\d+);", line)
        if m and kind:
            value = int(m.group(2), 0)
            old = ids.setdefault((kind, m.group(1)), value)
            if old != value:
                sys.exit(f"conflicting ids for {kind}/{m.group(1)}")
for (kind, name), value in sorted(ids.items()):
    if kind == "style":  # R names a style's dots as underscores
        name = name.replace("_", ".")
    print(f"com.ixdevo.wlepay:{kind}/{name} = 0x{value:08x}")
