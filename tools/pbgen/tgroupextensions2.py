import re, sys; sys.path.insert(0, __import__('os').path.dirname(__file__))
from gen import gen_file
# Extensions of the group envelope (RalteDorTGroupBase.BuddyNotify) of the group base service
# (service 12): the requests GroupBaseRequester sends (sendGroupItem1 to 38) and the notices
# TGroupCommandDispatcher hands to the group service. The envelope takes extensions up to 2000 (its
# writeTo writes those below 2001), so they take the free numbers 1200 to 1249 in the order below;
# messageExtension164 keeps its number. Only the fields the callers read or set are written.
R = lambda n, c, d='': {'name': n, 'doc': 'Request of command %d (GroupBaseRequester.%s); no content.' % (c, d)}
N = lambda n, s: {'name': n, 'doc': 'Notice of sub-command %d, handed to the group service.' % s}
reqs = [('GroupItem1Request', 16392, 'sendGroupItem1', 'groupItem1Extension', 16392),
        ('GroupItem3Request', 0, 'sendGroupItem3', 'groupItem3Extension', 200),
        ('GroupItem4Request', 16398, 'sendGroupItem4', 'groupItem4Extension', 16398),
        ('CounterValue', 26, 'sendGroupItem6', 'counterValueExtension', 26),
        ('GroupItem7Request', 46, 'sendGroupItem7', 'groupItem7Extension', 46),
        ('GroupItem8Request', 3, 'sendGroupItem8', 'groupItem8Extension', 201),
        ('Marker', 36, 'sendGroupItem9', 'markerExtension', 36),
        ('Index', 16384, 'sendGroupItem11', 'indexExtension', 16384),
        ('GroupItem10Request', 9, 'sendGroupItem10', 'groupItem10Extension', 9),
        ('GroupItem12Request', 16400, 'sendGroupItem12', 'groupItem12Extension', 16400),
        ('GroupItem13Request', 17, 'sendGroupItem13', 'groupItem13Extension', 17),
        ('GroupItem14Request', 16643, 'sendGroupItem14', 'groupItem14Extension', 16643),
        ('GroupItem15Request', 16395, 'sendGroupItem15', 'groupItem15Extension', 16395),
        ('GroupItem16Request', 16646, 'sendGroupItem16', 'groupItem16Extension', 16646),
        ('EmptyMessage5', 39, 'sendGroupItem18', 'emptyMessage5Extension', 39),
        ('GroupItem19Request', 16389, 'sendGroupItem19', 'groupItem19Extension', 16389),
        ('GroupItem21Request', 12288, 'sendGroupItem21', 'groupItem21Extension', 12288),
        ('GroupItem23Request', 4100, 'sendGroupItem23', 'groupItem23Extension', 4100),
        ('GroupItem24Request', 50, 'sendGroupItem24', 'groupItem24Extension', 50),
        ('GroupItem25Request', 60, 'sendGroupItem25', 'groupItem25Extension', 60),
        ('GroupItem26Request', 16386, 'sendGroupItem26', 'groupItem26Extension', 16386),
        ('GroupItem27Request', 44, 'sendGroupItem27', 'groupItem27Extension', 44),
        ('GroupItem28Request', 24, 'sendGroupItem28', 'groupItem28Extension', 24),
        ('GroupItem29Request', 48, 'sendGroupItem29', 'groupItem29Extension', 48),
        ('GroupItem30Request', 4096, 'sendGroupItem30', 'groupItem30Extension', 4096),
        ('GroupItem31Request', 19, 'sendGroupItem31', 'groupItem31Extension', 19),
        ('GroupItem32Request', 12, 'sendGroupItem32', 'groupItem32Extension', 12),
        ('GroupItem34Request', 34311, 'sendGroupItem34', 'groupItem34Extension', 34311),
        ('GroupItem36Request', 42, 'sendGroupItem36', 'groupItem36Extension', 42),
        ('GroupItem38Request', 54, 'sendGroupItem38', 'groupItem38Extension', 54)]
notices = [('CountLabel', 14, 'countLabelExtension'), ('Record', 4097, 'recordExtension'),
           ('TripleIntMessage', 8195, 'tripleIntExtension'), ('DescriptionMessage', 8224, 'descriptionExtension'),
           ('TitleMessage', 8225, 'titleExtension'), ('TextMessage2', 8226, 'textMessage2Extension'),
           ('PageInfo3', 8227, 'pageInfo3Extension'), ('TGroupEntry', 8240, 'tGroupEntryExtension'),
           ('Message8241', 8241, 'message8241Extension'), ('Message8449', 8449, 'message8449Extension'),
           ('TGroupItem', 8450, 'tGroupItemExtension'), ('TextMessage3', 12290, 'textMessage3Extension'),
           ('Range', 12544, 'rangeExtension'), ('Message16388', 16388, 'message16388Extension'),
           ('Message16391', 16391, 'message16391Extension'), ('Message16397', 16397, 'message16397Extension'),
           ('Message16645', 16645, 'message16645Extension'), ('Message16648', 16648, 'message16648Extension'),
           ('Message34313', 34313, 'message34313Extension')]
START = {'name': 'GroupItem14Request', 'doc': 'Live start request of command 16643 (GroupBaseRequester.sendGroupItem14): what TGroupStartLiveVo holds.',
         'fields': [('string', 'theme', 1), ('string', 'title', 2), ('uint64', 'broadcaster_id', 3)]}
msgs = [START if n == 'GroupItem14Request' else R(n, c, d) for (n, c, d, jn, num) in reqs if n != 'Index'] + [
    {'name': 'StartLiveResult', 'doc': 'Answer to command 16643 (16644): result code and the JSON some refusals carry.',
     'fields': [('uint32', 'ret_code', 1), ('string', 'json', 2)]},
    {'name': 'Index', 'doc': 'Base info request of command 16384 (GroupBaseRequester.sendGroupItem11): the base info mask.',
     'fields': [('uint32', 'base_info_mask', 1)]},
    {'name': 'BaseInfoResult', 'doc': 'Answer to command 16384 (GroupBaseRequester.sendGroupItem11): result code and the base info as JSON.',
     'fields': [('uint32', 'ret_code', 1), ('string', 'json', 2)]},
    {'name': 'CountValue2', 'builder': 'CountValueBuilder', 'doc': 'Chat mode request (TGroupService.setChatMode, type 23) and the group count request of GroupManagerImpl.sendGroupRequest.',
     'fields': [('uint32', 'count', 1)]}] + [N(n, s) for (n, s, jn) in notices]
B = 'raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify'
up = lambda jn: re.sub('([A-Z])', r'_\1', jn).upper() + '_FIELD_NUMBER'
ext = [(B, n, jn, up(jn)) for (n, c, d, jn, num) in reqs] + [(B, 'BaseInfoResult', 'baseInfoResultExtension', 'BASE_INFO_RESULT_FIELD_NUMBER')] + \
      [(B, n, jn, up(jn)) for (n, s, jn) in notices]
ext = [e + (1200 + i,) for i, e in enumerate(ext)] + [(B, 'CountValue2', 'messageExtension164', 'MESSAGE_EXTENSION164_FIELD_NUMBER', 164)] + \
      [(B, 'StartLiveResult', 'startLiveResultExtension', 'START_LIVE_RESULT_FIELD_NUMBER', 1259)]
print(gen_file('app.proto', 'TGroupExtensions2', 'Extensions of the group envelope RalteDorTGroupBase.BuddyNotify for the group base service (service 12).', msgs, extensions=ext, proto='raltedor.pb.tgroup.ext2'))
