import sys; sys.path.insert(0, __import__('os').path.dirname(__file__))
from gen import gen_file
# The messages the parser registrars name for services 8, 4 and 1 (BodyParserRegistrar,
# ProtocolParserRegistrar) and GroupNotice. Nothing reads their fields, so they carry none: parsing keeps the
# content as unknown fields. Service 8's group management answers and pushes are MessageProtos'
# (messageprotos.py); only the intro-changed push, which nothing reads, stays here.
E = lambda n, d: {'name': n, 'doc': d}
N = lambda n, s: E(n, 'Notice of service 8 sub-command %d.' % s)
which = sys.argv[1] if len(sys.argv) > 1 else 'body'
if which == 'body':
    msgs = [N('Entry', 0x14)]
    print(gen_file('app.proto', 'BodyProtos', 'Messages of service 8, parsed by sub-command (BodyParserRegistrar).', msgs, proto='raltedor.pb.im.body'))
elif which == 'notice':
    print(gen_file('app.proto', 'GroupNotice', 'The group notice request of service 4 sub-command 13 and its answer (sub-command 14).',
                   [E('Request', 'Request of service 4 sub-command 13 (GroupBaseRequester.sendGroupNotice).'),
                    E('Response', 'Answer to service 4 sub-command 13.')], proto='raltedor.pb.im.notice'))
elif which == 'base':
    print(gen_file('app.proto', 'BaseProtos', 'The protocol base message of service 1 (login service answers and notices).',
                   [E('ProtocolPBBase', 'Answer of service 1 sub-commands 0x1a, 0x1c, 0x22 and notice 0x06.')], proto='raltedor.pb.im.protocol'))
else:
    # Proto files of the native core that declare no extensions; PacketRegistry registers them all.
    print(gen_file('app.proto', which, 'Native core messages (%s); the file declares no extensions.' % which, [], proto='raltedor.pb.native'))
