import sys; sys.path.insert(0, __import__('os').path.dirname(__file__))
from gen import gen_file
# The answer-card (in-class quiz) messages of QuizManager. Fields are the ones QuizManager sets or
# reads, numbered in order of first use. QuizManager reads the quiz kind and operator under has*()
# names that return numbers (hasInterval, hasId, hasEndHour): uint32 fields of those names whose
# getters 'rename' gives the names it calls. The two answers come back as extensions of the group
# envelope RalteDorTGroupBase.BuddyNotify (SCHEDULE_INFO, CHANNEL_INFO), on free numbers 1300, 1301.
U, S = 'uint32', 'string'
M = lambda n, d, f=(), r=None: dict(name=n, doc=d, fields=[(t, fn, i + 1) for i, (t, fn) in enumerate(f)],
                                    **({'rename': r} if r else {}))
msgs = [
 M('AnswerCardStatusProto', 'Answer-card status request (QuizManager.getAnswerCardStatus); no content.'),
 M('AnswerCardStatusExt', 'Answer to the status request: the answer card\'s interval.', [(U, 'interval')]),
 M('QuizBaseProto', 'Pushed quiz base: the JSON of TGroupQuizBaseVo (channel_name), read when has_interval is 0.',
   [(S, 'channel_name'), (U, 'has_interval')], r={'getHasInterval': 'hasInterval'}),
 M('AnswerCardProto', 'Answer-card submit request (QuizManager.submitAnswerCard): the card id (name) and name_id.',
   [(S, 'name'), (U, 'name_id')]),
 M('ChannelInfo2', 'Answer to the answer-card submit; no field is read.'),
 M('QuizInfoProto', 'Pushed quiz info: a JSON text whose kind is has_id (0 quiz infos, 1 other answers,\n2 published answers) and the operator (has_end_hour).',
   [(S, 'text'), (U, 'has_id'), (U, 'has_end_hour')], r={'getHasId': 'hasId', 'getHasEndHour': 'hasEndHour'}),
]
B = 'raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify'
ext = [(B, 'AnswerCardStatusExt', 'SCHEDULE_INFO', 'SCHEDULE_INFO_FIELD_NUMBER', 1300),
       (B, 'ChannelInfo2', 'CHANNEL_INFO', 'CHANNEL_INFO_FIELD_NUMBER', 1301),
       (B, 'AnswerCardStatusProto', 'ANSWER_CARD_STATUS', 'ANSWER_CARD_STATUS_FIELD_NUMBER', 1302),
       (B, 'AnswerCardProto', 'ANSWER_CARD', 'ANSWER_CARD_FIELD_NUMBER', 1303)]
print(gen_file('app.proto', 'QuizProtos', 'The answer-card (in-class quiz) messages of QuizManager; its two answers are extensions of\nRalteDorTGroupBase.BuddyNotify.', msgs, extensions=ext, proto='raltedor.pb.tgroup.quiz'))
