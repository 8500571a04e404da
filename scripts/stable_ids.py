# Prints aapt2 --stable-ids lines for the resource ids the holder classes in the given folder name by number.
import os, re, sys
TYPES = {"ViewIds": "id", "ViewIds2": "id", "StringResources": "string", "StringResourceIds": "string",
         "ColorResources": "color", "DrawableRes": "drawable", "DrawableIds": "drawable", "MipmapRes": "mipmap"}
seen = {}
for cls, kind in TYPES.items():
    with open(os.path.join(sys.argv[1], cls + ".java")) as f:
        for name, value in re.findall(r"public static int (\w+) = (0x[0-9a-fA-F]+|\d+);", f.read()):
            seen[f"com.melteria.app:{kind}/{name}"] = int(value, 0)
for key, value in sorted(seen.items(), key=lambda kv: kv[1]):
    print(f"{key} = 0x{value:08x}")
