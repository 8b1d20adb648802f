#!/usr/bin/env python3
"""Recomputes build/left-out.txt: the first commit's files that do not compile yet.

Starts from every source file of src/main/java, builds, leaves out each file that has an error
(with its first error as the reason), and builds again until the build passes. Files that fail only
because a file they use is left out drop out in a later round. Run it after a part lands:
    python3 build/left_out.py
"""
import os, re, subprocess

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(BASE, "build/left-out.txt")
ERROR = re.compile(r"generated-sources/app/(\S+?\.(?:kt|java))(?::(\d+):\d+ |:\[\d+,\d+\] )(.*)")


def main():
    reasons = {}
    while True:
        with open(LIST, "w", encoding="utf-8") as f:
            for path in sorted(reasons):
                f.write("%s  # %s\n" % (path, reasons[path][:160]))
        run = subprocess.run(["mvn", "-q", "-B", "-o", "compile"], cwd=BASE, capture_output=True, text=True)
        if run.returncode == 0:
            break
        found = {}
        for line in (run.stdout + run.stderr).splitlines():
            m = ERROR.search(line)
            if m and m.group(1) not in found:
                found[m.group(1)] = m.group(3).strip()
        if not found:
            raise SystemExit(run.stdout[-4000:] + run.stderr[-4000:])
        reasons.update(found)
        print("left out %d more, %d in all" % (len(found), len(reasons)), flush=True)


if __name__ == "__main__":
    main()
