#!/usr/bin/env python3
"""Points class files and layouts built against the old Android support library at the AndroidX classes
that replaced them (what Gradle's Jetifier does for a served AAR). Usage: jetify.py DIR [DIR...]
Only the names below are rewritten, inside the constant pool's UTF-8 entries and in layout files."""
import os
import struct
import sys

MAP = [
    (b"android/support/annotation/", b"androidx/annotation/"),
    (b"android/support/design/widget/AppBarLayout", b"com/google/android/material/appbar/AppBarLayout"),
    (b"android/support/design/widget/CoordinatorLayout", b"androidx/coordinatorlayout/widget/CoordinatorLayout"),
    (b"android/support/v4/content/ContextCompat", b"androidx/core/content/ContextCompat"),
    (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
    (b"android/support/v4/view/", b"androidx/core/view/"),
    (b"android/support/v4/widget/NestedScrollView", b"androidx/core/widget/NestedScrollView"),
    (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView"),
    (b"android/support/v4/app/Fragment", b"androidx/fragment/app/Fragment"),
    (b"android/support/v7/app/", b"androidx/appcompat/app/"),
    (b"android/support/v7/widget/Toolbar", b"androidx/appcompat/widget/Toolbar"),
]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    out = bytearray(data[:10])
    count = struct.unpack(">H", data[8:10])[0]
    pos, i = 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + n]
            for old, new in MAP:
                text = text.replace(old, new)
            out += bytes([1]) + struct.pack(">H", len(text)) + text
            pos += 3 + n
        else:
            size = SIZES[tag]
            out += data[pos:pos + 1 + size]
            pos += 1 + size
            if tag in (5, 6):
                i += 1
        i += 1
    return bytes(out + data[pos:])


for root in sys.argv[1:]:
    for d, _, files in os.walk(root):
        for f in files:
            if f.endswith(".class"):
                path = os.path.join(d, f)
                with open(path, "rb") as fh:
                    data = fh.read()
                if b"android/support/" in data:
                    with open(path, "wb") as fh:
                        fh.write(jetify(data))
            elif f.endswith(".xml") and os.path.basename(d).startswith("layout"):
                # uCrop's layouts name the support Toolbar as a view tag
                path = os.path.join(d, f)
                with open(path, "rb") as fh:
                    data = fh.read()
                if b"android.support." in data:
                    for old, new in MAP:
                        data = data.replace(old.replace(b"/", b"."), new.replace(b"/", b"."))
                    with open(path, "wb") as fh:
                        fh.write(data)
