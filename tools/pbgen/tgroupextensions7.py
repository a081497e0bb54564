import sys; sys.path.insert(0, __import__('os').path.dirname(__file__))
from gen import gen_file
# Extensions of the group envelope (RalteDorTGroupBase.BuddyNotify) of the 32896-33063 range: the
# requests GroupBaseRequester sends under command types 32896, 32928, 32930, 32933, 32936 and
# 33056, and the notices TGroupCommandDispatcher reads under sub-commands 32900, 32903, 32932,
# 32935, 32938, 33060 and 33063. The envelope takes extensions up to 2000 (its writeTo writes those
# below 2001), so they take the free numbers 1260 to 1272. The notices' readers take an operator
# id and a JSON body from them; the field numbers of those two are this file's own. Nothing else
# reads or sets a field.
E = lambda n, d: {'name': n, 'doc': d}
OJ = lambda n, s: {'name': n, 'doc': 'Notice of sub-command %d: who operated and the JSON body of the change.' % s,
                   'fields': [('uint32', 'operator_id', 1), ('string', 'json', 2)]}
msgs = [E('GroupItem20Request', 'Request of command 32896 (GroupBaseRequester.sendGroupItem20).'),
        E('GroupItem35Request', 'Request of command 33056 (GroupBaseRequester.sendGroupItem35).'),
        E('GroupModeRequest', 'Request of command 32928 (GroupBaseRequester.sendGroupMode).'),
        E('GroupModeItemRequest', 'Request of command 32930 (GroupBaseRequester.sendGroupModeItem).'),
        E('GroupTaskRequest', 'Request of command 32933 (GroupBaseRequester.sendGroupTask).'),
        E('GroupInfoRequest', 'Request of command 32936 (GroupBaseRequester.sendGroupInfo).'),
        OJ('FifthTGroupMessage', 32900), OJ('Message32903', 32903), OJ('CallInfo', 32932),
        OJ('NamedValue', 32935), OJ('Message33060', 33060), OJ('Message33063', 33063),
        E('Message32938', 'Notice of sub-command 32938, handed to the media user service.')]
B = 'raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify'
ext = [(B, 'GroupItem20Request', 'groupItem20Extension', 'GROUP_ITEM20_FIELD_NUMBER', 1260),
       (B, 'GroupItem35Request', 'groupItem35Extension', 'GROUP_ITEM35_FIELD_NUMBER', 1261),
       (B, 'GroupModeRequest', 'groupModeExtension', 'GROUP_MODE_FIELD_NUMBER', 1262),
       (B, 'GroupModeItemRequest', 'groupModeItemExtension', 'GROUP_MODE_ITEM_FIELD_NUMBER', 1263),
       (B, 'GroupTaskRequest', 'groupTaskExtension', 'GROUP_TASK_FIELD_NUMBER', 1264),
       (B, 'GroupInfoRequest', 'groupInfoExtension', 'GROUP_INFO_FIELD_NUMBER', 1265),
       (B, 'FifthTGroupMessage', 'FIFTH_EXTENSION', 'FIFTH_FIELD_NUMBER', 1266),
       (B, 'Message32903', 'EXTENSION_32903', 'EXTENSION_32903_FIELD_NUMBER', 1267),
       (B, 'CallInfo', 'CALL_INFO_EXTENSION', 'CALL_INFO_FIELD_NUMBER', 1268),
       (B, 'NamedValue', 'NAMED_VALUE_EXTENSION', 'NAMED_VALUE_FIELD_NUMBER', 1269),
       (B, 'Message32938', 'EXTENSION_32938', 'EXTENSION_32938_FIELD_NUMBER', 1270),
       (B, 'Message33060', 'EXTENSION_33060', 'EXTENSION_33060_FIELD_NUMBER', 1271),
       (B, 'Message33063', 'EXTENSION_33063', 'EXTENSION_33063_FIELD_NUMBER', 1272)]
print(gen_file('app.proto', 'TGroupExtensions7', 'Extensions of the group envelope RalteDorTGroupBase.BuddyNotify for the commands 32896 to 33063.', msgs, extensions=ext, proto='raltedor.pb.tgroup.ext7'))
