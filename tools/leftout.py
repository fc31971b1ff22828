"""Writes left-out.txt from a set of excluded paths, grouped by the part that brings them in (and by the library a
renamed library copy in unnamed/ belongs to, from ../shared/notes/unnamed-groups/all-files.tsv). Used by fixpoint.py."""
import csv, os, re
GROUPS = {}
for row in csv.reader(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..', 'shared', 'notes', 'unnamed-groups', 'all-files.tsv')), delimiter='\t'):
    if row and row[0].startswith('unnamed/'):
        GROUPS[row[0]] = row[1]
LIB_REASON = '# third-party library code, renamed: the real library or a stand-in takes its place, or it stays out'
HEADERS = [
    ('startup', '# start-up: the Application, MainActivity, home tabs and their services'),
    ('news', '# news: feed, articles, browser, deep links, database'),
    ('push', '# push, reminders, remote config, background work'),
    ('football', '# football'),
    ('ads', '# ads'),
    ('chat', '# chat'),
    ('unnamed-app', '# unnamed app code: comes in with the part that uses it'),
    ('unnamed-gen', '# unnamed generated code (Room, Dagger, view binding, navigation args): comes in with its part'),
    ('lib', LIB_REASON),
]
# Files that stay out for a reason of their own, not for their part.
REASONS = {}
_reason = None
for _l in '''
# A.2 piece: a different class that shares its A file's name, and nothing calls it
unnamed/MappedFlow.2.kt
unnamed/ValueForwarder.2.kt
# A.2 piece that copies a library class: its callers use the real class (SuspendLambda, javax.inject.Provider, dagger DoubleCheck)
unnamed/LambdaImpl.2.kt
# third-party library code nothing of the app calls: Compose, paging, play-services(-measurement), Lottie, dagger
unnamed/CachingProvider.java
unnamed/FlowLayoutMeasurePolicy.kt
unnamed/FlowLayoutMeasurePolicy.2.kt
unnamed/LoadState.2.kt
unnamed/MeasurementService.java
unnamed/RemoteMeasurementService.java
unnamed/ParcelEntryCreator.java
unnamed/NestedParcelEntryCreator.java
unnamed/NestedReadOnlySnapshot.kt
unnamed/OnDemandProvider.java
unnamed/ValueProvider.java
# a second copy of a class that is built once: com/opera/sports/hype/ViewModelStoreProvider.kt, apexfootball/views/NoOutlineAppBarLayout.kt, hype/history/HistoryUpdater.kt, unnamed/DailyCheckObserver.kt and lifecycle-common's own classes are the kept ones
unnamed/ViewModelStoreProvider.kt
com/opera/app/sports/custom_views/NoOutlineAppBarLayout.java
unnamed/HistoryUpdater.kt
com/opera/app/sports/FirebaseRemoteConfigInitListener.kt
androidx/lifecycle/LifecycleController.kt
androidx/lifecycle/LifecycleCoroutineScopeImpl.kt
# chat: decompiled Java forms of Kotlin code already in the build (RequestHandler.kt; BaseConnection.destroyTransport); they stay out
com/opera/hype/net/ConnectionDestroyer.java
com/opera/hype/net/RequestHandler.java
'''.strip().splitlines():
    if _l.startswith('#'): _reason = _l
    else: REASONS[_l] = _reason

def part(path):
    p = path
    if p in REASONS: return 'reason:' + REASONS[p]
    if p.startswith('unnamed/'):
        g = GROUPS.get(p, 'unclear')
        if g in ('app', 'unclear', 'app-dispatch'): return 'unnamed-app'
        if g.startswith('gen-'): return 'unnamed-gen'
        return 'lib:' + g
    if p.startswith(('com/opera/hype/', 'com/opera/sports/hype/')): return 'chat'
    if p.startswith(('com/opera/app/sports/ads/', 'com/opera/ad/')): return 'ads'
    if p.startswith(('com/opera/android/apexfootball/', 'com/opera/app/sports/apexfootball/')): return 'football'
    if re.match(r'com/opera/app/sports/(firebase|push|newsbar|notification)/', p): return 'push'
    if re.match(r'com/opera/app/sports/(browser|page|api|database|custom_views)/', p): return 'news'
    return 'startup'
def kept_reasons(path):
    """Groups of the present list whose header is a reason of its own (not a part's): they keep their header."""
    parts = {h for _, h in HEADERS} | set(REASONS.values())
    out, header = {}, None
    if os.path.exists(path):
        for l in open(path):
            l = l.rstrip('\n')
            if l.startswith('#'): header = l
            elif l.strip() and header and header not in parts and not header.startswith('# third-party library code, renamed ('):
                out[l.strip()] = header
    return out
def write(excluded, path='left-out.txt'):
    REASONS.update(kept_reasons(path))
    by = {}
    for f in excluded: by.setdefault(part(f), []).append(f)
    out = ['# Files under src/main/java that the build leaves out (pom.xml copies the rest to target/filtered-src).',
           '# Each group says which part brings it in; a file leaves this list once the whole build compiles with it.']
    for key, header in HEADERS:
        if key == 'lib':
            for k in sorted(x for x in by if x.startswith('lib:')):
                out.append(''); out.append(LIB_REASON.replace('renamed:', 'renamed (%s):' % k[4:])); out.extend(sorted(by[k]))
        elif key == 'unnamed-app':
            for k in sorted((x for x in by if x.startswith('reason:')), key=lambda x: list(REASONS.values()).index(x[7:])):
                out.append(''); out.append(k[7:]); out.extend(sorted(by[k]))
            if key in by:
                out.append(''); out.append(header); out.extend(sorted(by[key]))
        elif key in by:
            out.append(''); out.append(header); out.extend(sorted(by[key]))
    open(path, 'w').write('\n'.join(out) + '\n')
def read(path='left-out.txt'):
    return {l.strip() for l in open(path) if l.strip() and not l.startswith('#')}
