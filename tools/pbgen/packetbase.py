import sys; sys.path.insert(0, __import__('os').path.dirname(__file__))
from gen import gen_file
bodies = [
 ('TGroupRequest','tgroup_request',10,'Group (tgroup) request body; each command attaches its payload as an extension.'),
 ('TGroupResponse','tgroup_response',11,'Group response body; the answer to a TGroupRequest, payload in an extension.'),
 ('TGroupNotify','tgroup_notify',12,'Group notification pushed by the server (mic, video, hand, gift, media...).'),
 ('UserInfoRequest','userinfo_request',13,'User information request body.'),
 ('UserInfoResponse','userinfo_response',14,'User information response body.'),
 ('UserInfoNotify','userinfo_notify',15,'User information notification.'),
 ('BuddyRequest','buddy_request',16,'Buddy (one-to-one chat, friends) request body.'),
 ('BuddyResponse','buddy_response',17,'Buddy response body.'),
 ('BuddyNotify','buddy_notify',18,'Buddy notification (incoming chat messages and the like).'),
 ('PublicAccountRequest','publicaccount_req',25,'Public (official) account request body.'),
 ('PublicAccountResponse','publicaccount_rsp',26,'Public account response body.'),
 ('MiscRequest','misc_request',27,'Miscellaneous request body (device logon, evaluation threshold...).'),
 ('MiscResponse','misc_response',28,'Miscellaneous response body.'),
 ('LegalityRequest','legality_request',35,'Sensitive-word check request body.'),
 ('LegalityResponse','legality_response',36,'Sensitive-word check response body.'),
 ('LegalityNotify','legality_notify',37,'Sensitive-word check notification.'),
 ('WidgetRequest','widget_request',38,'Widget (in-class tools) request body.'),
 ('WidgetResponse','widget_response',39,'Widget response body.'),
 ('WidgetNotify','widget_notify',40,'Widget notification.'),
 ('NoticeNotify','notice_notify',41,'Notice (system message) notification.'),
 ('LoginNotify','login_notify',42,'Login notification (kick-out and the like).'),
 ('NoticeRequest','notice_request',45,'Notice request body.'),
 ('NoticeResponse','notice_response',46,'Notice response body.'),
 ('PublicAccountNotify','publicaccount_ntf',47,'Public account notification.'),
]
msgs = [{'name':'CommonHeader','doc':'Header carried by every packet. int_value is the sequence number (sn) the client puts on a\nrequest and the server echoes in the response; bool_value marks one piece of a multi-part\nresponse (more pieces follow until one arrives without it).',
         'fields':[('uint32','int_value',1),('bool','bool_value',2)]}]
msgs.append({'name':'Packet','doc':'The envelope of every PacketPB message: a common header and exactly one body. The body case\nnumber tells requests, responses and notifications apart (see PacketBodyType).',
             'fields':[('CommonHeader','common_header',1)],
             'oneof':('body',[(n,f,num) for (n,f,num,d) in bodies])})
# Group bodies carry the group id in field 1 (value on a request, id on a notification).
body_fields = {'TGroupRequest': [('uint32', 'value', 1)], 'TGroupNotify': [('uint32', 'id', 1)]}
for (n,f,num,d) in bodies:
    msgs.append({'name':n,'doc':d+'\nIts content travels in extensions (100 and up) declared by the per-service files.','extendable':True,
                 'fields': body_fields.get(n, [])})
print(gen_file('com.quavivik.pb','PacketBase','Base packets of the IM protocol (packet_base.proto): the Packet envelope, its CommonHeader and\nthe request/response/notify bodies that the service files (PacketTGroup, PacketBuddy, PacketMisc,\nPacketLegality, PacketNotice, PacketPublicAccount...) extend.', msgs))
