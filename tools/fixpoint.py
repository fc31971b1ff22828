"""Compiles from a clean class output, moves every file with errors into left-out.txt, and repeats until the build
compiles: `python3 tools/fixpoint.py [tree]`. A file enters the build only when the whole build compiles with it."""
import pathlib, re, subprocess, sys, time
sys.path.insert(0, str(pathlib.Path(__file__).parent))
import leftout
root = pathlib.Path(sys.argv[1] if len(sys.argv) > 1 else '.').resolve()
src = root / 'src/main/java'
allf = {str(p.relative_to(src)) for p in src.rglob('*') if p.is_file()}
excluded = leftout.read(root / 'left-out.txt') & allf
for i in range(60):
    leftout.write(excluded, root / 'left-out.txt')
    t = time.time()
    subprocess.run(['rm', '-rf', str(root / 'target/classes')])  # no stale classes of files left out
    r = subprocess.run(['mvn', '-B', '-o', '-q', 'compile'], cwd=root, capture_output=True, text=True)
    out = r.stdout + r.stderr
    open(f'/tmp/fix-{root.name}-{i}.log', 'w').write(out)
    bad = set()
    for m in re.finditer(r'filtered-src/([^\s:\[]+\.(?:kt|java))', out):
        bad.add(m.group(1))
    bad &= allf
    print(i, 'rc', r.returncode, 'bad', len(bad), 'included', len(allf - excluded), '%.0fs' % (time.time() - t), flush=True)
    if r.returncode == 0: break
    if not bad:
        print(out[-3000:]); break
    excluded |= bad
