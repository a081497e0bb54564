import sys; sys.path.insert(0, __import__('os').path.dirname(__file__))
from gen import gen_file
# Extensions of the group envelope (RalteDorTGroupBase.BuddyNotify) of the group file service
# (service 12). The requests (TGroupFileService, GroupRequestService) go out under command types
# 33793, 33796 and 33798, the notices arrive as sub-commands 32988 and 32991
# (TGroupCommandDispatcher). The envelope takes extensions up to 2000 (its writeTo writes those
# below 2001), so they take the free numbers 1280 to 1284. The three requests are the flower requests
# of TGroupPropsProxyImpl (take a flower, ack a flower-receive notice, give flowers); the notices carry
# no field anyone reads.
E = lambda n, d: {'name': n, 'doc': d}
msgs = [{'name': 'Ticket', 'doc': 'Request of command 33793 (TGroupFileService.sendGroupRequest3): take the flower of this sequence.',
         'fields': [('uint32', 'sequence', 1)]},
        {'name': 'Marker', 'doc': 'Request of command 33796 (TGroupFileService.sendGroupRequest2): ack of a flower-receive notice, its\nsequence as the code.',
         'fields': [('uint32', 'code', 1)]},
        {'name': 'PageInfo2', 'doc': 'Request of command 33798 (TGroupFileService.sendGroupRequest1): give flowers; page_number carries the\nreceiving user, page_size the number of flowers.',
         'fields': [('uint32', 'page_number', 1), ('uint32', 'page_size', 2)]},
        E('TrackInfo', 'Notice of sub-command 32988, handed to the call service.'),
        E('LabelInfo', 'Notice of sub-command 32991, handed to the call service.')]
B = 'raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify'
ext = [(B, 'Ticket', 'TICKET', 'TICKET_FIELD_NUMBER', 1280),
       (B, 'Marker', 'MARKER', 'MARKER_FIELD_NUMBER', 1281),
       (B, 'PageInfo2', 'PAGE_INFO', 'PAGE_INFO_FIELD_NUMBER', 1282),
       (B, 'TrackInfo', 'TRACK_INFO', 'TRACK_INFO_FIELD_NUMBER', 1283),
       (B, 'LabelInfo', 'LABEL_INFO', 'LABEL_INFO_FIELD_NUMBER', 1284)]
print(gen_file('app.proto', 'TGroupExtensions9', 'Extensions of the group envelope RalteDorTGroupBase.BuddyNotify for the group file service (service 12).', msgs, extensions=ext, proto='raltedor.pb.tgroup.file'))
